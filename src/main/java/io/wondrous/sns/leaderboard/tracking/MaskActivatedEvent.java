package io.wondrous.sns.leaderboard.tracking;

import androidx.annotation.NonNull;

import io.wondrous.sns.tracking.Event;

public class MaskActivatedEvent extends Event<MaskActivatedEvent> {

    public MaskActivatedEvent(@NonNull String maskName) {
        // Sent under the event name "mask_activated", with the given mask name and fixed values for the other properties.
        super("mask_activated");
        put("memberid", 123);
        put("network", "Test Broadcaster");
        put("gender", "male");
        put("maskName", maskName);
        put("broadcastId", 1000);
    }

}
