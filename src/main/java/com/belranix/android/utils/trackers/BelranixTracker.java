/*
 * Receives analytics events for sign-up, install, login, messages, gifts, diamonds, broadcasts and
 * profile pictures; two of them take a parameter Bundle.
 */
package com.belranix.android.utils.trackers;

import android.os.Bundle;

public interface BelranixTracker {

    void onSignUp(long vod);
    void onInstall();
    void onLogin();
    void onSendMessage();
    void onGaveGift();
    void onReceivedDiamond(Bundle params);
    void onViewedBroadcast(Bundle params);
    void onStartedBroadcast();
    void onProfilePictureUploaded();

}
