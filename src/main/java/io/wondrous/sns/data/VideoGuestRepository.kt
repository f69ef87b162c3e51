package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

import unnamed.aj4
import unnamed.k8b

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
    fun getPendingGuestBroadcasts(broadcastId: String): k8b<List<SnsVideoGuestBroadcast>>

    /**
     * Get active guest broadcasts for a broadcast
     */
    @CheckResult
    fun getActiveGuestBroadcasts(broadcastId: String): k8b<List<SnsVideoGuestBroadcast>>

    /**
     * Request to participate in a broadcast
     */
    @CheckResult
    fun requestToGuestBroadcast(broadcastId: String, clientId: String): k8b<SnsVideoGuestBroadcast>

    /**
     * Accept a pending guest broadcast request (SnsVideoGuestBroadcast)
     */
    @CheckResult
    fun acceptGuestBroadcastRequest(guestBroadcastId: String): k8b<SnsVideoGuestBroadcast>

    /**
     * Terminate an active guest broadcaster session
     */
    @CheckResult
    fun terminateGuestBroadcast(guestBroadcastId: String): k8b<SnsVideoGuestBroadcast>

    /**
     * Remove all guests from your broadcast
     */
    @CheckResult
    fun removeAllGuests(broadcastId: String, status: String): k8b<Boolean>

    /**
     * Move the current guest to a new guest
     */
    @CheckResult
    fun replaceGuestBroadcast(
        broadcastId: String,
        currentGuestBroadcastId: String,
        newGuestBroadcastId: String
    ): k8b<Boolean>

    /**
     * Mute the other users in the broadcast
     * newMuteStatus maps the guest's uid and if it's muted (true) or unmuted (false)
     */
    @CheckResult
    fun updateMuteGuestStatus(broadcastId: String, newMuteStatus: Map<String, Boolean>) : k8b<Unit>

    /**
     * Subscribe to various guest broadcast events
     */
    @CheckResult
    fun subscribeToBroadcastGuests(
        broadcastId: String,
        viewerId: String
    ): aj4<Event<SnsVideoGuestBroadcast>>

    /**
     * If the current user is currently broadcasting
     * Get the associated SnsVideoGuest id
     */
    fun guestIdIfCurrentlyBroadcasting(broadcastId: String) : String?
}
