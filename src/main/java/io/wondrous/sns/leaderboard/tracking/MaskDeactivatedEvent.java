package io.wondrous.sns.leaderboard.tracking;

import androidx.annotation.NonNull;

import io.wondrous.sns.tracking.Event;

public class MaskDeactivatedEvent extends Event<MaskDeactivatedEvent> {

    public MaskDeactivatedEvent(@NonNull String maskName) {
        // Sent under the event name "mask_deactivated", with the given mask name and fixed values for the other properties.
        super("mask_deactivated");
        put("memberid", 123);
        put("network", "Test Broadcaster");
        put("gender", "male");
        put("maskName", maskName);
        put("broadcastId", 1000);
    }
}
