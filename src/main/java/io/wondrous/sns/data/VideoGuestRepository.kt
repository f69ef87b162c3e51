package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Every method but guestIdIfCurrentlyBroadcasting is marked CheckResult, so lint flags a call
 * whose returned value is discarded. guestIdIfCurrentlyBroadcasting returns a plain nullable
 * value, with no wrapper, and gives null when there is no guest id to return.
 * updateMuteGuestStatus takes a map from each guest uid to its new mute state, so several guests
 * can change in one call.
 */
interface VideoGuestRepository {


    /**
     * Get current guest broadcast requests for a broadcast
     */
    @CheckResult
    fun getPendingGuestBroadcasts(broadcastId: String): Single<List<SnsVideoGuestBroadcast>>

    /**
     * Get active guest broadcasts for a broadcast
     */
    @CheckResult
    fun getActiveGuestBroadcasts(broadcastId: String): Single<List<SnsVideoGuestBroadcast>>

    /**
     * Request to participate in a broadcast
     */
    @CheckResult
    fun requestToGuestBroadcast(broadcastId: String, clientId: String): Single<SnsVideoGuestBroadcast>

    /**
     * Accept a pending guest broadcast request (SnsVideoGuestBroadcast)
     */
    @CheckResult
    fun acceptGuestBroadcastRequest(guestBroadcastId: String): Single<SnsVideoGuestBroadcast>

    /**
     * Terminate an active guest broadcaster session
     */
    @CheckResult
    fun terminateGuestBroadcast(guestBroadcastId: String): Single<SnsVideoGuestBroadcast>

    /**
     * Remove all guests from your broadcast
     */
    @CheckResult
    fun removeAllGuests(broadcastId: String, status: String?): Single<Boolean>

    /**
     * Move the current guest to a new guest
     */
    @CheckResult
    fun replaceGuestBroadcast(
        broadcastId: String,
        currentGuestBroadcastId: String,
        newGuestBroadcastId: String
    ): Single<Boolean>

    /**
     * Mute the other users in the broadcast
     * newMuteStatus maps the guest's uid and if it's muted (true) or unmuted (false)
     */
    @CheckResult
    fun updateMuteGuestStatus(broadcastId: String, newMuteStatus: Map<String, Boolean>) : Single<Unit>

    /**
     * Subscribe to various guest broadcast events
     */
    @CheckResult
    fun subscribeToBroadcastGuests(
        broadcastId: String,
        viewerId: String?
    ): Flowable<Event<SnsVideoGuestBroadcast>>

    /**
     * If the current user is currently broadcasting
     * Get the associated SnsVideoGuest id
     */
    fun guestIdIfCurrentlyBroadcasting(broadcastId: String) : String?
}
