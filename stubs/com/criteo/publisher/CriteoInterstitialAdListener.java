// Stand-in for the Criteo Publisher SDK's interstitial callbacks
// (com.criteo.publisher.CriteoInterstitialAdListener). No fill is reported through
// onAdFailedToReceive(ERROR_CODE_NO_FILL).
package com.criteo.publisher;

public interface CriteoInterstitialAdListener {
    default void onAdReceived() {
    }

    default void onAdFailedToReceive(CriteoErrorCode code) {
    }

    default void onAdOpened() {
    }

    default void onAdClosed() {
    }

    default void onAdLeftApplication() {
    }

    default void onAdClicked() {
    }
}
