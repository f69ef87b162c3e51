/*
 * Guest-broadcast states. The overflow menu uses each state's ordinal as the drawable level of its
 * guest icon.
 */
package io.wondrous.sns.ui.drawables;

public enum GuestBroadcastState {
    BROADCASTER_NONE, BROADCASTER_NEW_REQUESTS, VIEWER_INACTIVE, VIEWER_PENDING, VIEWER_ACTIVE,
}
