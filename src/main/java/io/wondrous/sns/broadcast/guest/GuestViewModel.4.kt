package io.wondrous.sns.broadcast.guest

import android.util.Log
import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.VideoGuestRepository
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.ui.drawables.GuestBroadcastState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import unnamed.Observable2
import unnamed.RxSingle
import unnamed.Schedulers

class GuestViewModel constructor(
    val guestRepository: VideoGuestRepository,
    private val isDebugging: Boolean
) : ViewModel() {

    /**
     * New requests are flagged only when a pending timestamp is later than this.
     */
    internal var lastShownGuestTimestamp: Long = 0L

    private var viewerObjectId: String? = null

    private val activeGuestList = AtomicReference<List<GuestContentStatus>>(emptyList())

    // Timestamps of the pending guest requests, keyed by request
    internal val pendingRequestsTimestampSet = ConcurrentHashMap<String, Long>()

    /**
     * Sorting before filtering keeps guests in position order; inactive ones are dropped. Example:
     * positions 2, 0, 1 with 1 inactive gives [0, 2].
     */
    private fun convertToGuestContentStatusList(
        receivedGuestList: List<SnsVideoGuestBroadcast>
    ): List<GuestContentStatus> = receivedGuestList
        .sortedBy { it.position }
        .filter { it.status == "active" }
        .map { activeGuest ->
            GuestContentStatus.Broadcasting(
                streamUid = activeGuest.getStreamUid(),
                guestBroadcast = activeGuest,
                isCurrentUser = activeGuest.isCurrentUser()
            )
        }

    private fun createEndGuestStatusObservable(
        receivedGuest: SnsVideoGuestBroadcast,
        // Replace event uses the received position instead of the stream uid to find the guest
        isReplaceEvent: Boolean = false
    ): Observable2<GuestContentStatus> {
        // Read the list once so the index found below and the lookup at that index use the same
        // snapshot, even if the reference is swapped meanwhile.
        val currentActiveGuestList = activeGuestList.get()
        // Get event position - we will use it to update our list
        // If we cannot count on event position, fallback to positioning it based on stream uid
        val eventGuestPosition = when {
            // Is replace event. We can count on a position.
            isReplaceEvent && receivedGuest.position < currentActiveGuestList.size -> receivedGuest.position
            // Fallback to options based on uid. But by this point, we cannot count on position in guests' array.
            else -> currentActiveGuestList.indexOfFirst { it.getStreamUid() == receivedGuest.getStreamUid() }
        }.takeIf { it != -1 } ?: return Observable2.empty()

        // A guest still loading becomes Empty and a broadcasting guest becomes
        // ActiveBroadcastEnded; any other state emits nothing.
        return currentActiveGuestList[eventGuestPosition]
            .let { activeGuest ->
                when (activeGuest) {
                    is GuestContentStatus.Loading -> GuestContentStatus.Empty(eventGuestPosition, activeGuest.getStreamUid())
                    is GuestContentStatus.Broadcasting -> GuestContentStatus.ActiveBroadcastEnded(activeGuest.streamUid, activeGuest.isCurrentUser, eventGuestPosition, isReplaceEvent)
                    else -> null
                }
            }
            ?.let { Observable2.just(it) }
            ?: Observable2.empty()
    }

    /**
     * This method checks whether the event is for an active guest
     */
    private fun isEventForActiveGuest(streamUid: Int): Boolean = findActiveGuestBroadcast(streamUid) != null

    private fun findActiveGuestBroadcast(uid: Int) =
        activeGuestList.get().firstOrNull { it.getStreamUid() == uid }

    /**
     * A null guest or the broadcaster is never the current user; otherwise the viewer's objectId
     * must match.
     */
    internal fun SnsVideoGuestBroadcast?.isCurrentUser(): Boolean =
        this != null && !isBroadcaster() && viewerObjectId == videoViewer.objectId

    /**
     * Returns the guest as it is when its viewer data is loaded, otherwise fetches the active guest broadcasts again.
     */
    private fun fetchGuestBroadcasterIfNeeded(guestBroadcast: SnsVideoGuestBroadcast): Observable2<SnsVideoGuestBroadcast> {
        // If both the viewer and its user details are already available, return without fetching again
        if (guestBroadcast.videoViewer.isDataAvailable && guestBroadcast.videoViewer.userDetails.isDataAvailable) {
            return Observable2.just(guestBroadcast)
        } else {
            if (isDebugging) {
                Log.i("GuestViewModel", "Fetch guest broadcaster data.")
            }
            return guestRepository.getActiveGuestBroadcasts(guestBroadcast.broadcast.objectId)
                .n0()
                .observeOn(Schedulers.c())
                .flatMap { activeGuests ->
                    Observable2.just(
                        activeGuests.asSequence()
                            // There should be just one guest
                            .mapNotNull { activeGuest ->
                                // Corresponding broadcaster came in, return it
                                if (activeGuest.videoViewer.objectId == guestBroadcast.videoViewer.objectId) {
                                    activeGuest
                                } else {
                                    // Both branches are non-null, so mapNotNull drops nothing and
                                    // only the first fetched guest is checked. An empty result
                                    // makes first() throw, which the error handler below turns
                                    // back into the given guest.
                                    guestBroadcast
                                }
                            }
                            .first()
                    )
                }
                .onErrorResumeNext { error ->
                    if (isDebugging) {
                        Log.w("GuestViewModel", "Unable to fetch current guest: guestUid = ${guestBroadcast.getStreamUid()}", error)
                    }
                    // Fall back to the guest data already available
                    Observable2.just(guestBroadcast)
                }
        }
    }

    /**
     * Collects the userDetails already on each guest without any request; an empty list gives an
     * empty result.
     */
    internal fun fetchUserDetailsIfNeed(guests: List<SnsVideoGuestBroadcast>): RxSingle<List<SnsUserDetails>> {
        return Observable2.fromIterable(guests)
            .flatMapSingle { activeGuest ->
                RxSingle.just(activeGuest.videoViewer.userDetails)
            }
            .toList()
    }

    private fun getNewBroadcasterGuestRequestState(): GuestBroadcastState =
        if ((pendingRequestsTimestampSet.values.maxOrNull() ?: 0L) > lastShownGuestTimestamp) {
            GuestBroadcastState.BROADCASTER_NEW_REQUESTS
        } else {
            GuestBroadcastState.BROADCASTER_NONE
        }

    /**
     * Null when there are no active guests.
     */
    private fun getSingleGuestData(): SnsVideoGuestBroadcast? =
        activeGuestList.get().firstOrNull()?.getActiveGuest()

    /**
     * Returns the user details of the active guest with the given stream uid,
     * or null if there is no such guest or its viewer data is not available.
     */
    private fun getActiveGuestUserDetails(streamUid: Int): SnsUserDetails? =
        findActiveGuestBroadcast(streamUid)
            ?.getActiveGuest()
            ?.let { guest ->
                val videoViewer = guest.videoViewer
                // The guest's viewer may be missing or not yet loaded; either case yields null.
                if (videoViewer != null && videoViewer.isDataAvailable) {
                    videoViewer.userDetails
                } else {
                    null
                }
            }
}
