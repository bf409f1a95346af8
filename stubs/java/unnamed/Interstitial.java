/*
 * Stand-in for the ad service's full-screen interstitial: an ad service is not rebuilt here. An
 * ad counts as loaded after loadAd, and show() closes it at once, so the code waiting for
 * onAdClosed runs. A shown ad is used up until the next loadAd.
 */
package unnamed;

import android.content.Context;

public class Interstitial {

    private String adUnitId;
    private boolean loaded;
    private InterstitialListener listener;

    public Interstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Without an ad unit id the ad stays unloaded; the real one throws.
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
