/*
 * Stand-in for a loading-animation library's busy indicator: a plain indeterminate progress
 * spinner.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indicator style attributes are ignored.
        setIndeterminate(true);
    }
}
