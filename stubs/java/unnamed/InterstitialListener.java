/*
 * Stand-in for the ad service's interstitial listener: an ad service is not rebuilt here.
 */
package unnamed;

public abstract class InterstitialListener {

    /**
     * The real listener also reports loading; here only closing.
     */
    public void onAdClosed() {
    }
}
