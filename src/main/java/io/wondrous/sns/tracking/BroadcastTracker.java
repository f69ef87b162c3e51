/*
 * Declares the tracking calls made around a live broadcast: the broadcaster's start, heartbeat and
 * end; the viewer's load, heartbeat and end; guest broadcasts; follows, shares, gifts and chat;
 * and bouncer changes. Every method returns a BroadcastTracker, so calls can be chained on one
 * object. The start and view steps are split into marks, such as created broadcast, joined channel
 * and loaded, with an error callback for each flow. trackFollow is the only default method, and it
 * routes through onViewerFollowedMember.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

public interface BroadcastTracker {

    // Screen record
    BroadcastTracker onScreenRecordStart(@NonNull SnsVideo snsVideo, @NonNull String source);

    BroadcastTracker onScreenRecordEnd();

    // Broadcaster
    BroadcastTracker markBroadcastStartFromSource(String source);

    /**
     * Reports a failed broadcast start as a message string; the next overload takes the Throwable
     * instead.
     */
    BroadcastTracker onBroadcastStartError(String error);

    BroadcastTracker onBroadcastStartError(Throwable throwable);

    BroadcastTracker markBroadcastStartCreatedBroadcast();

    BroadcastTracker markBroadcastStartJoinedChannel();

    BroadcastTracker markBroadcastCreatedSuccess(@NonNull SnsVideo video, @NonNull SnsUser user);

    BroadcastTracker onBroadcasterHeartbeat();

    BroadcastTracker onBroadcastEndedForBroadcaster(long streamTimeSeconds);

    // Viewer
    BroadcastTracker markBroadcastViewBroadcastRetrieved();

    BroadcastTracker markBroadcastViewJoinedChannel();

    /**
     * Viewer counterpart of the start-error pair, again offered for a message string or a
     * Throwable.
     */
    BroadcastTracker onBroadcastViewError(String error);

    BroadcastTracker onBroadcastViewError(Throwable throwable);

    BroadcastTracker markBroadcastViewLoaded(SnsVideo video, SnsUser user);

    BroadcastTracker onViewerHeartbeat();

    BroadcastTracker onBroadcastViewFromSource(String source);

    BroadcastTracker onGuestBroadcastStarted(@NonNull String guestId, @NonNull SnsVideo broadcaster, @NonNull SnsUser from);

    BroadcastTracker onGuestBroadcastHeartbeat();

    BroadcastTracker onGuestBroadcastEnded();

    BroadcastTracker onBroadcastEndedForViewer();

    BroadcastTracker onViewerFollowedMember(String source, SnsUserDetails member, SnsVideo video);

    /**
     * A follow of the broadcaster made from the end-of-broadcast screen.
     */
    default BroadcastTracker trackFollow(@NonNull SnsVideo broadcast) {
        // The broadcast supplies both the followed member, through its user details, and the
        // video, so only the fixed source string differs from a direct onViewerFollowedMember
        // call.
        return onViewerFollowedMember("live_end_broadcast", broadcast.getUserDetails(), broadcast);
    }

    BroadcastTracker onBroadcastSharedByViewer(SnsVideo video, SnsUser broadcaster);

    BroadcastTracker flushEvents();

    BroadcastTracker onUserLeftBeforeBroadcastCreated();

    BroadcastTracker onGiftSent();

    BroadcastTracker onDiamondsReceived();

    /**
     * The flag tells whether the start click came from the selfie beauty screen.
     */
    BroadcastTracker onClickStartBroadcast(boolean isFromSelfieBeauty);

    BroadcastTracker onChatMessageSent(SnsVideo broadcast, @NonNull String messageType);

    BroadcastTracker onBouncerAdded(@NonNull SnsUserDetails modUserInfo);

    BroadcastTracker onBouncerRemoved(@NonNull SnsUserDetails modUserInfo);

    BroadcastTracker onBouncerKickedUser(@NonNull SnsUserDetails modUserInfo);

    BroadcastTracker onEnableNotificationsToastClicked();
}
