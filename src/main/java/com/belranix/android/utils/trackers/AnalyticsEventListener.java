/*
 * Declares the callbacks for app analytics events, and a base class whose methods all do nothing
 * so an implementation overrides only the events it handles.
 */
package com.belranix.android.utils.trackers;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface AnalyticsEventListener {

    void onAppStartAuthenticated();

    void onInstall();

    void onLogin();

    void onSignUp(long myUserId);

    void onSendMessage();

    /**
     * details may be null, so implementations must check before reading it; the same holds for
     * onReceivedDiamond.
     */
    void onViewedBroadcast(@Nullable Bundle details);

    void onStartedBroadcast();

    void onReceivedDiamond(@Nullable Bundle details);

    void onGaveGift();

    void onProfilePictureUploaded();

    /**
     * Abstract though it has no abstract methods, so it is used only through a subclass, which may
     * be anonymous.
     */
    abstract class EmptyAnalyticsListener implements AnalyticsEventListener {

        @Override
        public void onAppStartAuthenticated() {
            // nothing
        }

        @Override
        public void onInstall() {
            // nothing
        }

        @Override
        public void onLogin() {
            // nothing
        }

        @Override
        public void onSignUp(long myUserId) {
            // nothing
        }

        @Override
        public void onSendMessage() {
            // nothing
        }

        @Override
        public void onViewedBroadcast(@Nullable Bundle userDetails) {
            // nothing
        }

        @Override
        public void onStartedBroadcast() {
            // nothing
        }

        @Override
        public void onReceivedDiamond(@Nullable Bundle details) {
            // nothing
        }

        @Override
        public void onGaveGift() {
            // nothing
        }

        @Override
        public void onProfilePictureUploaded() {
            // nothing
        }
    }
}
