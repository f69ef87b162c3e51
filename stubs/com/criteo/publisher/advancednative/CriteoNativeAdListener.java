// Stand-in for the Criteo Publisher SDK's native ad callbacks
// (com.criteo.publisher.advancednative.CriteoNativeAdListener). No fill is reported through
// onAdFailedToReceive(ERROR_CODE_NO_FILL).
package com.criteo.publisher.advancednative;

import com.criteo.publisher.CriteoErrorCode;

public abstract class CriteoNativeAdListener {
    public void onAdReceived() {
    }

    public void onAdFailedToReceive(CriteoErrorCode code) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
