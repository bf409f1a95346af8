/*
 * Stand-in for the ad service's banner view: an ad service is not rebuilt here. It is a plain
 * placeholder that shows where the banner sits; with no ad to refresh, pause and resume do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AdRequest;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        // Ad size and ad unit attributes are ignored.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF455A64);
        setTextColor(0xFFFFFFFF);
    }

    public void loadAd(AdRequest request) {
        setText("Ad banner");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        setText(null);
    }
}
