/*
 * Tracking event named mask_deactivated, recording a face mask being turned off. It has the same
 * chained setters as the activation event plus a duration. Its copyPayload override pulls the
 * shared broadcast, broadcaster, gender and mask fields from another event. That lets it be filled
 * from an earlier event carrying those keys and then given a duration.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

public class FaceMaskDeactivated extends Event<FaceMaskDeactivated> implements LogApp<FaceMaskDeactivated>, LogDevice<FaceMaskDeactivated> {

    public FaceMaskDeactivated() {
        super("mask_deactivated");
    }

    @Override
    public FaceMaskDeactivated putApp(@NonNull App app) {
        put("app", app);
        return this;
    }

    @Override
    public FaceMaskDeactivated putDevice(@NonNull Device device) {
        put("device", device);
        return this;
    }

    public FaceMaskDeactivated putBroadcasterMemberId(long broadcasterMemberId) {
        putPayload("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    public FaceMaskDeactivated putBroadcasterSocialNetwork(@NonNull String broadcasterSocialNetwork) {
        putPayload("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    public FaceMaskDeactivated putGender(@NonNull String gender) {
        putPayload("gender", gender);
        return this;
    }

    public FaceMaskDeactivated putBroadcastId(@NonNull String broadcastId) {
        putPayload("broadcastId", broadcastId);
        return this;
    }

    /**
     * The payload key is broadcasterUserId, which is the same key copyPayload below copies.
     */
    public FaceMaskDeactivated putBroadcastUserId(@NonNull String broadcasterUserId) {
        putPayload("broadcasterUserId", broadcasterUserId);
        return this;
    }

    public FaceMaskDeactivated putFaceMaskName(@NonNull String faceMaskName) {
        putPayload("faceMaskName", faceMaskName);
        return this;
    }

    public FaceMaskDeactivated putDuration(long duration) {
        putPayload("duration", duration);
        return this;
    }

    @Override
    public void copyPayload(@NonNull Event source) {
        // Copies exactly these six payload keys from the source, one chained call per key.
        // Duration and the app and device entries are not copied, so they have to be set on this
        // event directly.
        copyPayload(source, "broadcasterMemberId")
                .copyPayload(source, "broadcasterSocialNetwork")
                .copyPayload(source, "broadcasterUserId")
                .copyPayload(source, "broadcastId")
                .copyPayload(source, "gender")
                .copyPayload(source, "faceMaskName");
    }
}
