/*
 * Holds at most one pending broadcast-load event in a single injected instance. Either add method
 * overwrites any earlier event. hasLastBroadcastLoadEvent only peeks, while pollBroadcastLoaded
 * hands the event out and clears it, so each event is consumed once. Calls are marked for the main
 * thread, and the field has no synchronization.
 */
package io.wondrous.sns.broadcast.events

import androidx.annotation.MainThread
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class RuntimeBroadcastEventManager @Inject constructor() {

    private var lastBroadcastLoadEvent: BroadcastLoadEvent? = null

    @MainThread
    fun addUserDetails(userDetails: SnsUserDetails, sourceType: String?) {
        // An event built from user details alone is always recorded as inactive.
        lastBroadcastLoadEvent = BroadcastLoadEvent(
            isActive = false,
            source = sourceType,
            user = userDetails
        )
    }

    @MainThread
    fun addBroadcastLoaded(broadcast: SnsVideo, sourceType: String?) {
        lastBroadcastLoadEvent = BroadcastLoadEvent(
            isActive = broadcast.isActive,
            source = sourceType,
            user = broadcast.userDetails
        )
    }

    @MainThread
    fun hasLastBroadcastLoadEvent(): Boolean {
        return lastBroadcastLoadEvent != null
    }

    @MainThread
    fun pollBroadcastLoaded(): BroadcastLoadEvent? {
        // Reading the event and then nulling it makes the next poll return null until another add
        // call.
        val result = lastBroadcastLoadEvent
        lastBroadcastLoadEvent = null
        return result
    }
}
