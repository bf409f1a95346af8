/*
 * Stand-in for the ad service's request: an ad service is not rebuilt here, so a request carries
 * nothing.
 */
package unnamed;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
