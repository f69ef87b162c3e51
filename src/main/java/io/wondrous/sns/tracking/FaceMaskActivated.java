/*
 * Tracking event named mask_activated, recording a face mask being turned on. Each setter stores
 * one value and returns this, so calls can be chained. App and device go through put, while the
 * broadcast, broadcaster, gender and mask fields go through putPayload. It is marked Retainable,
 * which the deactivation event is not.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

public class FaceMaskActivated extends Event<FaceMaskActivated> implements LogApp<FaceMaskActivated>, LogDevice<FaceMaskActivated>, Retainable {

    public FaceMaskActivated() {
        super("mask_activated");
    }

    @Override
    public FaceMaskActivated putApp(@NonNull App app) {
        put("app", app);
        return this;
    }

    @Override
    public FaceMaskActivated putDevice(@NonNull Device device) {
        put("device", device);
        return this;
    }

    /**
     * Stored as a long under broadcasterMemberId, unlike the broadcaster user id, which is a
     * string.
     */
    public FaceMaskActivated putBroadcasterMemberId(long broadcasterMemberId) {
        putPayload("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    public FaceMaskActivated putBroadcasterSocialNetwork(@NonNull String broadcasterSocialNetwork) {
        putPayload("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    public FaceMaskActivated putGender(@NonNull String gender) {
        putPayload("gender", gender);
        return this;
    }

    public FaceMaskActivated putBroadcastId(@NonNull String broadcastId) {
        putPayload("broadcastId", broadcastId);
        return this;
    }

    public FaceMaskActivated putBroadcastUserId(@NonNull String broadcasterUserId) {
        putPayload("broadcasterUserId", broadcasterUserId);
        return this;
    }

    public FaceMaskActivated putFaceMaskName(@NonNull String faceMaskName) {
        putPayload("faceMaskName", faceMaskName);
        return this;
    }
}
