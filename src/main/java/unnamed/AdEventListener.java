/*
 * Callbacks for an ad's lifecycle, from loading or failing through opening, impression, clicks,
 * video completion and closing, each given the ad concerned.
 */
package unnamed;

public interface AdEventListener {
    void onAdError(AdObject adObject);

    void onAdOpen(AdObject adObject);

    void onAdClosed(AdObject adObject);

    void onAdLoaded(AdObject adObject);

    void onAdClicked(AdObject adObject);

    void onImpressionFired(AdObject adObject);

    void onAdFailedToLoad(AdObject adObject);

    void onVideoCompleted(AdObject adObject);
}
