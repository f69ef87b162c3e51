/*
 * Callback base whose methods all do nothing by default, so subclasses override only the ones they
 * need. resetState sets the protected hasCallbackFired flag back to false.
 */
package com.inmobi.plugin;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public abstract class IMAudienceBidderWrapperListener {
    protected boolean hasCallbackFired = false;

    public void onBidReceived(String placement, Double ecpm) {

    }

    public void onBidFailed(Error error) {

    }

    public void addLocalExtras() {

    }

    public void clearIMKeyword() {

    }

    public void resetState() {
        hasCallbackFired = false;
    }

    public void onTemporaryBid(String token, @Nullable String errorMessage) {

    }
}
