/*
 * Each public callback becomes one named event whose Bundle of parameters goes to SnsLogger.track,
 * and each returns this so calls can be chained. Two marks hold SystemClock.elapsedRealtime
 * readings: one for the broadcaster's start flow and one for the viewer's view flow, with 0
 * meaning no mark. Every elapsed_ms parameter is read against one of them. Counters for
 * heartbeats, gifts and diamonds are zeroed when a start, view or guest session begins, grow
 * without logging, and are reported only in the matching end event.
 */
package io.wondrous.sns.tracking;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.tracking.redshift.Redshift;

import javax.inject.Inject;

/**
 * Logs the broadcast events through the live part's logger. The start and view steps are timed
 * from the source mark to each later mark; heartbeats are counted and sent with the end of the
 * broadcast; flushEvents sends what Redshift has queued.
 */
public class LoggingBroadcastTracker implements BroadcastTracker {

    private final SnsLogger mLogger;

    private final Redshift mRedshift;

    /**
     * Set by markBroadcastStartFromSource and cleared to 0 when the broadcast ends for the
     * broadcaster or the user leaves before it is created; start-flow events after a clear report
     * -1.
     */
    private long mStartMarkedAt;

    private long mViewMarkedAt;

    private int mBroadcasterHeartbeats;

    private int mViewerHeartbeats;

    /**
     * Zeroed only at guest start, not at guest end, so heartbeats that come after an end add to
     * the old count until the next start.
     */
    private int mGuestHeartbeats;

    private int mGiftsSent;

    private int mDiamondsReceived;

    /**
     * Held between guest start and guest end; an end with no start sends a null guest_id.
     */
    @Nullable
    private String mGuestId;

    @Inject
    public LoggingBroadcastTracker(SnsLogger logger, Redshift redshift) {
        mLogger = logger;
        mRedshift = redshift;
    }

    /**
     * Every event-sending callback ends here; returning this lets callers chain tracker calls.
     */
    private BroadcastTracker log(String name, Bundle params) {
        mLogger.track(name, params);
        return this;
    }

    /**
     * A new Bundle per event, so no parameter carries over from one event to another.
     */
    private static Bundle params() {
        return new Bundle();
    }

    /**
     * A null video gives an empty Bundle: the event is still sent, only without broadcast_id.
     */
    private static Bundle video(@Nullable SnsVideo video) {
        Bundle params = new Bundle();
        if (video != null) {
            params.putString("broadcast_id", video.getObjectId());
        }
        return params;
    }

    /**
     * Milliseconds since the mark, or -1 when no mark is set. Example: a mark at 10000 and a
     * current reading of 12500 give 2500. elapsedRealtime counts from boot and keeps running in
     * deep sleep, so wall clock changes do not affect it.
     */
    private static long since(long markedAt) {
        return markedAt == 0 ? -1 : SystemClock.elapsedRealtime() - markedAt;
    }

    @Override
    public BroadcastTracker onScreenRecordStart(@NonNull SnsVideo snsVideo, @NonNull String source) {
        Bundle params = video(snsVideo);
        params.putString("source", source);
        return log("live_screen_record_start", params);
    }

    @Override
    public BroadcastTracker onScreenRecordEnd() {
        return log("live_screen_record_end", params());
    }

    /**
     * Calling this again restarts the timer and zeroes the broadcaster heartbeats and diamonds,
     * even in the middle of a broadcast.
     */
    @Override
    public BroadcastTracker markBroadcastStartFromSource(String source) {
        mStartMarkedAt = SystemClock.elapsedRealtime();
        mBroadcasterHeartbeats = 0;
        mDiamondsReceived = 0;
        Bundle params = params();
        params.putString("source", source);
        return log("live_broadcast_start_source", params);
    }

    @Override
    public BroadcastTracker onBroadcastStartError(String error) {
        Bundle params = params();
        params.putString("error", error);
        params.putLong("elapsed_ms", since(mStartMarkedAt));
        return log("live_broadcast_start_error", params);
    }

    /**
     * The throwable goes to trackException first; the error event then carries its toString, which
     * is the class name with any message.
     */
    @Override
    public BroadcastTracker onBroadcastStartError(Throwable throwable) {
        mLogger.trackException(throwable);
        return onBroadcastStartError(String.valueOf(throwable));
    }

    @Override
    public BroadcastTracker markBroadcastStartCreatedBroadcast() {
        Bundle params = params();
        params.putLong("elapsed_ms", since(mStartMarkedAt));
        return log("live_broadcast_start_created", params);
    }

    @Override
    public BroadcastTracker markBroadcastStartJoinedChannel() {
        Bundle params = params();
        params.putLong("elapsed_ms", since(mStartMarkedAt));
        return log("live_broadcast_start_joined", params);
    }

    @Override
    public BroadcastTracker markBroadcastCreatedSuccess(@NonNull SnsVideo video, @NonNull SnsUser user) {
        Bundle params = video(video);
        params.putString("user_id", user.getObjectId());
        params.putLong("elapsed_ms", since(mStartMarkedAt));
        return log("live_broadcast_start_success", params);
    }

    /**
     * Counts only; nothing is logged until onBroadcastEndedForBroadcaster.
     */
    @Override
    public BroadcastTracker onBroadcasterHeartbeat() {
        mBroadcasterHeartbeats++;
        return this;
    }

    /**
     * The counters are read but not reset here; the next markBroadcastStartFromSource zeroes them.
     */
    @Override
    public BroadcastTracker onBroadcastEndedForBroadcaster(long streamTimeSeconds) {
        Bundle params = params();
        params.putLong("stream_time_s", streamTimeSeconds);
        params.putInt("heartbeats", mBroadcasterHeartbeats);
        params.putInt("diamonds_received", mDiamondsReceived);
        // Clearing the mark after reading it makes later start-flow events report -1 until a new
        // start mark is set.
        mStartMarkedAt = 0;
        return log("live_broadcast_end_broadcaster", params);
    }

    @Override
    public BroadcastTracker markBroadcastViewBroadcastRetrieved() {
        Bundle params = params();
        params.putLong("elapsed_ms", since(mViewMarkedAt));
        return log("live_broadcast_view_retrieved", params);
    }

    @Override
    public BroadcastTracker markBroadcastViewJoinedChannel() {
        Bundle params = params();
        params.putLong("elapsed_ms", since(mViewMarkedAt));
        return log("live_broadcast_view_joined", params);
    }

    @Override
    public BroadcastTracker onBroadcastViewError(String error) {
        Bundle params = params();
        params.putString("error", error);
        params.putLong("elapsed_ms", since(mViewMarkedAt));
        return log("live_broadcast_view_error", params);
    }

    @Override
    public BroadcastTracker onBroadcastViewError(Throwable throwable) {
        mLogger.trackException(throwable);
        return onBroadcastViewError(String.valueOf(throwable));
    }

    /**
     * Video and user may both be null; each missing one just leaves its id out of the event.
     */
    @Override
    public BroadcastTracker markBroadcastViewLoaded(SnsVideo video, SnsUser user) {
        Bundle params = video(video);
        if (user != null) {
            params.putString("user_id", user.getObjectId());
        }
        params.putLong("elapsed_ms", since(mViewMarkedAt));
        return log("live_broadcast_view_loaded", params);
    }

    @Override
    public BroadcastTracker onViewerHeartbeat() {
        mViewerHeartbeats++;
        return this;
    }

    /**
     * Restarts the view timer and zeroes viewer heartbeats and gifts sent for the new viewing
     * session.
     */
    @Override
    public BroadcastTracker onBroadcastViewFromSource(String source) {
        mViewMarkedAt = SystemClock.elapsedRealtime();
        mViewerHeartbeats = 0;
        mGiftsSent = 0;
        Bundle params = params();
        params.putString("source", source);
        return log("live_broadcast_view_source", params);
    }

    /**
     * Stores the guest id so the end event can name it, because onGuestBroadcastEnded takes no
     * arguments.
     */
    @Override
    public BroadcastTracker onGuestBroadcastStarted(@NonNull String guestId, @NonNull SnsVideo broadcaster,
                                                    @NonNull SnsUser from) {
        mGuestId = guestId;
        mGuestHeartbeats = 0;
        Bundle params = video(broadcaster);
        params.putString("guest_id", guestId);
        params.putString("user_id", from.getObjectId());
        return log("live_guest_broadcast_start", params);
    }

    @Override
    public BroadcastTracker onGuestBroadcastHeartbeat() {
        mGuestHeartbeats++;
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastEnded() {
        Bundle params = params();
        params.putString("guest_id", mGuestId);
        params.putInt("heartbeats", mGuestHeartbeats);
        // Cleared after it is put in the Bundle, so this event still carries the id.
        mGuestId = null;
        return log("live_guest_broadcast_end", params);
    }

    /**
     * As with the broadcaster end, the counters stay as they are; only the view mark is cleared.
     */
    @Override
    public BroadcastTracker onBroadcastEndedForViewer() {
        Bundle params = params();
        params.putInt("heartbeats", mViewerHeartbeats);
        params.putInt("gifts_sent", mGiftsSent);
        mViewMarkedAt = 0;
        return log("live_broadcast_end_viewer", params);
    }

    /**
     * A null member leaves out member_id, and a null video leaves out broadcast_id.
     */
    @Override
    public BroadcastTracker onViewerFollowedMember(String source, SnsUserDetails member, SnsVideo video) {
        Bundle params = video(video);
        params.putString("source", source);
        if (member != null) {
            params.putString("member_id", member.getObjectId());
        }
        return log("live_viewer_followed", params);
    }

    @Override
    public BroadcastTracker onBroadcastSharedByViewer(SnsVideo video, SnsUser broadcaster) {
        Bundle params = video(video);
        if (broadcaster != null) {
            params.putString("broadcaster_id", broadcaster.getObjectId());
        }
        return log("live_broadcast_shared", params);
    }

    @Override
    public BroadcastTracker flushEvents() {
        // Sends no event of its own; the flush is left to Redshift.
        mRedshift.flushEvents();
        return this;
    }

    /**
     * Reports how long the user waited since the start mark, then clears the mark, so a start that
     * is never created is timed once.
     */
    @Override
    public BroadcastTracker onUserLeftBeforeBroadcastCreated() {
        Bundle params = params();
        params.putLong("elapsed_ms", since(mStartMarkedAt));
        mStartMarkedAt = 0;
        return log("live_broadcast_start_abandoned", params);
    }

    /**
     * Counts gifts for the viewer end event; zeroed by onBroadcastViewFromSource.
     */
    @Override
    public BroadcastTracker onGiftSent() {
        mGiftsSent++;
        return this;
    }

    /**
     * Counts for the broadcaster end event; zeroed by markBroadcastStartFromSource.
     */
    @Override
    public BroadcastTracker onDiamondsReceived() {
        mDiamondsReceived++;
        return this;
    }

    /**
     * Sets no mark: timing of the start flow begins only at markBroadcastStartFromSource.
     */
    @Override
    public BroadcastTracker onClickStartBroadcast(boolean isFromSelfieBeauty) {
        Bundle params = params();
        params.putBoolean("from_selfie_beauty", isFromSelfieBeauty);
        return log("live_broadcast_start_click", params);
    }

    @Override
    public BroadcastTracker onChatMessageSent(SnsVideo broadcast, @NonNull String messageType) {
        Bundle params = video(broadcast);
        params.putString("message_type", messageType);
        return log("live_chat_message_sent", params);
    }

    /**
     * The bouncer events differ only in name, and each identifies the user by member_id;
     * modUserInfo must be non-null.
     */
    @Override
    public BroadcastTracker onBouncerAdded(@NonNull SnsUserDetails modUserInfo) {
        Bundle params = params();
        params.putString("member_id", modUserInfo.getObjectId());
        return log("live_bouncer_added", params);
    }

    @Override
    public BroadcastTracker onBouncerRemoved(@NonNull SnsUserDetails modUserInfo) {
        Bundle params = params();
        params.putString("member_id", modUserInfo.getObjectId());
        return log("live_bouncer_removed", params);
    }

    @Override
    public BroadcastTracker onBouncerKickedUser(@NonNull SnsUserDetails modUserInfo) {
        Bundle params = params();
        params.putString("member_id", modUserInfo.getObjectId());
        return log("live_bouncer_kicked", params);
    }

    @Override
    public BroadcastTracker onEnableNotificationsToastClicked() {
        return log("live_enable_notifications_click", params());
    }
}
