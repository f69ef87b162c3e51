/*
 * Keeps a fixed set of guest tile views in step with an ordered list of guest statuses during a
 * broadcast, so that the view at index i of guestViews always shows guestsData[i]. updateGuest
 * stores the new list and replays a DiffUtil result through UpdateCallback, which reorders
 * existing views instead of creating new ones, then renders each affected tile. That callback also
 * reassigns positional ids and refreshes gift and VIP badges. The feature flags re-render the
 * tiles already shown when set. Mute, animation and audio-volume events are routed to the tile
 * whose index matches the guest's stream uid in guestsData.
 */
package io.wondrous.sns.broadcast.guest

import android.graphics.Rect
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.StreamVideoViewProvider
import io.wondrous.sns.broadcast.view.BroadcastModeView
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.util.extensions.replace
import sns.core.R

/**
 * guestViews is reordered in place by this helper, so its order, not its original layout order,
 * decides which view shows which guest; currentBroadcastMode is read only when a posted mode
 * update runs.
 */
internal class GuestHelper(
    private val guestViewModel: GuestViewModel,
    private val guestViews: MutableList<GuestBroadcasterView>,
    private val broadcastModeView: BroadcastModeView,
    private val animationsViewModel: BroadcastAnimationsViewModel,
    private val isBroadcaster: Boolean,
    private val appSpecifics: SnsAppSpecifics,
    private val streamProvider: StreamVideoViewProvider,
    private val currentBroadcastMode: () -> BroadcastMode,
) {

    /**
     * Re-applies mute controls to each Broadcasting tile; this indexes guestViews by guestsData
     * positions, so the view list must be at least as long as the status list.
     */
    var isMuteEnabled: Boolean = false
        set(value) {
            field = value
            guestsData.forEachIndexed { index, status ->
                if (status is GuestContentStatus.Broadcasting) {
                    updateMuteUi(guestViews[index], status.guestData.getStreamUid(), status.guestData.isMuted)
                }
            }
        }

    /**
     * Refreshes the single-guest gift icon on broadcastModeView first, then each Broadcasting
     * tile's gift button.
     */
    var viewerGiftIconEnabled = false
        set(value) {
            field = value
            updateSingleGuestGiftVisibility()
            guestsData.forEachIndexed { index, status ->
                if (status is GuestContentStatus.Broadcasting) {
                    updateGiftButtonUi(
                        guestViews[index],
                        status.guestData.getStreamUid(),
                        canShowGiftButton(status)
                    )
                }
            }
        }

    /**
     * True only for a viewer looking at another user's Broadcasting tile; for Loading or Empty the
     * safe cast yields null, and null == false is false.
     */
    private fun canShowGiftButton(guestStatus: GuestContentStatus): Boolean {
        return viewerGiftIconEnabled && !isBroadcaster && (guestStatus as? GuestContentStatus.Broadcasting)?.isCurrentUser == false
    }

    var viewerVipBadgeEnabled: Boolean = false
        set(value) {
            field = value
            reloadGuestVipBadges()
        }

    /**
     * Positional ids for indices 0 to 3; reconstructViews assigns guestViewIds[index], so a fifth
     * view would fail there.
     */
    private val guestViewIds = listOf(
        R.id.sns_guest_view,
        R.id.sns_second_guest_view,
        R.id.sns_third_guest_view,
        R.id.sns_fourth_guest_view
    )

    /**
     * Current ordered guest statuses; replaced whole by updateGuest, never edited per item except
     * through onActiveGuestDataUpdated.
     */
    private var guestsData: List<GuestContentStatus> = emptyList()
    private val updateUiCallback = UpdateCallback()

    private var currentMode: BroadcastMode = BroadcastMode.Default

    var isGiftingDismissAnimationEnabled = false

    fun onDestroy() {
        clearGuestData()
    }

    /**
     * Only the first guestsData.size views lose their video; the views stay in guestViews for
     * reuse.
     */
    fun clearGuestData() {
        for (index in guestsData.indices) {
            guestViews[index].removeGuestVideoView()
        }
        guestsData = emptyList()
    }

    /**
     * Returns null while user details are not loaded, so the tile or large view gets a null name.
     */
    private fun getGuestName(data: SnsVideoGuestBroadcast): String? {
        val userDetails = data.videoViewer.userDetails
        return if (userDetails.isDataAvailable) {
            Profiles.formatFirstName(userDetails.firstName)
        } else null
    }

    private fun updateSingleGuestGiftVisibility() {
        // Reads only the first status; with an empty list nothing runs and the icon keeps its last
        // value.
        guestsData.firstOrNull()?.let {
            val showViewerGiftIcon = canShowGiftButton(it)
            broadcastModeView.showViewerGiftIcon = showViewerGiftIcon
        }
    }

    private fun updateLargeViewGuestNameIfNeeded(guestsData: List<GuestContentStatus>) {
        // Only acts when exactly one guest is present and that status has an active guest.
        if (guestsData.size == 1) {
            guestsData.first().getActiveGuest()?.let {
                broadcastModeView.updateLargeViewGuestName(
                    name = getGuestName(it),
                    isVipBadgeVisible = viewerVipBadgeEnabled,
                    badgeTier = it.videoViewer.userDetails.badgeTier ?: SnsBadgeTier.TIER_NONE
                )
            }
        }
    }

    private fun updateGuestUI(
        guestView: GuestBroadcasterView,
        status: GuestContentStatus,
    ) {
        when (status) {
            is GuestContentStatus.Loading -> showGuestLoading(guestView, status)

            is GuestContentStatus.Broadcasting -> {
                val guestData = status.guestData
                val guestUid = guestData.getStreamUid()
                // The current user sees their local preview; anyone else gets a remote view keyed
                // by the status's stream uid.
                val surfaceView =
                    if (status.isCurrentUser) streamProvider.createViewerLocalVideoView()
                    else streamProvider.createViewerRemoteVideoView(status.streamUid)
                if (surfaceView == null) {
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "updateGuestUi: surfaceView is null on Broadcasting status guestUid = $guestUid")
                    }
                    // Returning here leaves the tile exactly as it was, without exit, gift or mute
                    // controls.
                    return
                }

                guestView.setExitButtonVisibility(status.isCurrentUser || isBroadcaster)
                guestView.setExitButtonClickListener(status.getStreamUid())
                guestView.addGuestVideoView(surfaceView, guestUid)

                updateGiftButtonUi(guestView, status.getStreamUid(), canShowGiftButton(status))

                guestView.setCameraButtonVisibility(status.isCurrentUser)
                guestView.setGuestName(getGuestName(guestData))

                updateGuestVipBadge(status)
                updateMuteUi(guestView, guestUid, guestData.isMuted)
            }
            is GuestContentStatus.Empty -> {
                guestView.removeGuestVideoView()
                // An Empty slot still shows a loading state, styled by whether this is the only
                // guest.
                if (isSingleGuestMode()) guestView.showLoading() else guestView.showUserLoading()
            }
            else -> {}
        }
    }

    private fun updateGuestVipBadge(activeGuest: GuestContentStatus.Broadcasting) {
        // Looks the tile up by stream uid rather than taking an index, so callers can pass a
        // status that only matches an entry in guestsData.
        val guestViewToUpdateIndex = guestsData.indexOfFirst {
            it.getStreamUid() == activeGuest.getStreamUid()
        }
        if (guestViewToUpdateIndex < 0) {
            return
        }
        guestViews[guestViewToUpdateIndex].apply {
            val badgeTier = activeGuest.guestData.videoViewer.userDetails.badgeTier
            val isVisibleVipBadge = viewerVipBadgeEnabled
                && activeGuest.guestData.videoViewer.userDetails.isShowVipBadge
                && badgeTier != SnsBadgeTier.TIER_NONE
            setVipBadgeVisibility(isSingleGuestMode(), isVisibleVipBadge)
            setVipBadge(badgeTier ?: SnsBadgeTier.TIER_NONE)
        }
    }

    private fun reloadGuestVipBadges() {
        guestsData.filterIsInstance<GuestContentStatus.Broadcasting>().forEach { status ->
            updateGuestVipBadge(status)
        }
    }

    /**
     * A broadcaster gets a clickable mute button only while mute is enabled; a viewer gets just
     * the indicator icon. The muted state is applied in both cases.
     */
    private fun updateMuteUi(
        guestView: GuestBroadcasterView,
        guestUid: Int,
        isMuted: Boolean,
    ) {
        if (isBroadcaster) {
            guestView.setStreamerMuteBtnEnabled(isMuteEnabled)
            if (isMuteEnabled) {
                guestView.setMuteButtonClickListener(guestUid)
            }
        } else {
            guestView.setViewerMuteIconEnabled(isMuteEnabled)
        }
        guestView.changeMuteState(isMuted)
    }

    private fun updateGiftButtonUi(
        guestView: GuestBroadcasterView,
        guestUid: Int,
        enabled: Boolean,
    ) {
        // Also checks the flag here, so a caller that passes true still shows nothing while viewer
        // gifting is off.
        val isGiftButtonVisible = enabled && viewerGiftIconEnabled
        guestView.setGiftButtonVisibility(isGiftButtonVisible)
        if (isGiftButtonVisible) {
            guestView.setGiftButtonClickListener(guestUid)
        }
    }

    /**
     * In multi-guest mode the tile shows a per-user loader plus the name; with a single guest only
     * the plain loader is shown.
     */
    private fun showGuestLoading(guestView: GuestBroadcasterView, contentStatus: GuestContentStatus.Loading) {
        guestView.setExitButtonVisibility(contentStatus.isCurrentUser || isBroadcaster)
        guestView.setExitButtonClickListener(contentStatus.getStreamUid())
        guestView.setCameraButtonVisibility(false)
        if (isSingleGuestMode()) {
            guestView.showLoading()
        } else {
            guestView.showUserLoading()
            guestView.setGuestName(getGuestName(contentStatus.guestData))
        }
    }

    /**
     * Derived from the list size, not from currentMode, so it can differ from the mode set by
     * updateMode.
     */
    private fun isSingleGuestMode() = guestsData.size == 1

    /**
     * Receives DiffUtil position events and moves views around instead of creating them; every
     * callback reads statuses from the already-replaced guestsData.
     */
    private inner class UpdateCallback : ListUpdateCallback {

        override fun onInserted(position: Int, count: Int) {
            for (index in position until position + count) {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Add guest status = ${guestsData[index]} index = $index")
                }
                // Takes the spare view from the end and moves it to the inserted slot. Example:
                // views [A,B,C,D], insert at 1 gives [A,D,B,C], and D renders guestsData[1].
                guestViews.removeLast().also {
                    guestViews.add(index, it)

                    updateGuestUI(it, guestsData[index])
                }
            }
            reconstructViews(position)
        }

        override fun onRemoved(position: Int, count: Int) {
            for (offset in position until position + count) {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Remove guest index = $offset")
                }
                // Removing at the same position each time lets the following view slide into it.
                // Example: [A,B,C,D], remove position 1 count 2: B goes to the end giving
                // [A,C,D,B], then C giving [A,D,B,C].
                guestViews.removeAt(position).also { guestView ->
                    // Reorder the views
                    guestViews.add(guestView)
                    guestView.removeGuestVideoView()
                }
            }
            reconstructViews(position)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "Move guest from $fromPosition to = $toPosition")
            }
            guestViews.removeAt(fromPosition).also {
                guestViews.add(toPosition, it)
            }
            // Ids only change from the lower of the two positions onward, so that is where
            // renumbering starts.
            reconstructViews(minOf(fromPosition, toPosition))
        }

        /**
         * Re-renders in place without moving views; the payload is ignored.
         */
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            for (index in position until position + count) {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Update guest status = ${guestsData[index]} index = $index")
                }
                updateGuestUI(guestViews[index], guestsData[index])
            }
        }

        /**
         * After views shift, ids from `from` onward are renumbered. Gift and VIP badges are then
         * refreshed for Broadcasting statuses at indices 0 through min(from, lastIndex), which
         * covers the slot at `from`.
         */
        private fun reconstructViews(from: Int) {
            // Reassign the positional view ids from the given index onwards
            val lastGuestViewIdx = guestViews.lastIndex
            if (from <= lastGuestViewIdx) {
                (from..lastGuestViewIdx).forEach { index ->
                    guestViews[index].id = guestViewIds[index]
                }
            }
            if (guestsData.isNotEmpty()) {
                val to = minOf(from, guestsData.lastIndex)
                // Guards the case where from is negative, which would make the range empty or
                // invalid.
                if (to >= 0) {
                    (0..to).forEach { index ->
                        val status = guestsData[index]
                        if (status is GuestContentStatus.Broadcasting) {
                            val guestView = guestViews[index]
                            updateGiftButtonUi(guestView, status.getStreamUid(), canShowGiftButton(status))
                            updateGuestVipBadge(status)
                        }
                    }
                }
            }

            // Posted so the mode layout runs after the view changes settle, using the mode current
            // at that time.
            broadcastModeView.post { broadcastModeView.updateMode(currentBroadcastMode()) }
        }
    }

    fun hasGuests() = guestsData.isNotEmpty()

    /**
     * Swaps in the updated status matching the stream uid, then refreshes that tile's badge and,
     * with one guest, the large-view name.
     */
    fun onActiveGuestDataUpdated(activeGuest: GuestContentStatus.Broadcasting) {
        guestsData.replace(activeGuest) {
            it.getStreamUid() == activeGuest.getStreamUid()
        }

        updateGuestVipBadge(activeGuest)
        if (isSingleGuestMode()) {
            updateLargeViewGuestNameIfNeeded(guestsData)
        }
    }

    fun onGuestMuteUpdated(guestUid: Int, isMuted: Boolean) {
        // Does nothing when no status has that uid; only the muted state changes, not the mute
        // button wiring.
        val guestView =
            guestsData.indexOfFirst { it.getStreamUid() == guestUid }.takeIf { it != -1 } ?: return
        guestViews[guestView].changeMuteState(isMuted)
    }

    fun updateGuest(resultPair: Pair<List<GuestContentStatus>, DiffUtil.DiffResult>) {
        // Must be assigned before dispatching, because every UpdateCallback method indexes into
        // the new list.
        guestsData = resultPair.first
        resultPair.second.dispatchUpdatesTo(updateUiCallback)
        updateLargeViewGuestNameIfNeeded(guestsData)
        updateSingleGuestGiftVisibility()
    }

    fun updateClearAnimation(rect: Rect) {
        guestViews.forEach { it.updateClearAnimation(rect) }
    }

    fun updateMode(mode: BroadcastMode) {
        // broadcastModeView is told directly only on a SingleGuest to SingleGuest change; other
        // changes reach it through the update posted in reconstructViews.
        if (currentMode is BroadcastMode.SingleGuest && mode is BroadcastMode.SingleGuest) {
            broadcastModeView.updateMode(mode)
        }
        currentMode = mode
        if (mode is BroadcastMode.MultiGuest) {
            // In multi-guest mode, taps outside the tiles are forwarded to the view model; other
            // modes clear the listener.
            broadcastModeView.setOnClickListener { guestViewModel.onOutsideGuestClicked() }
        } else {
            broadcastModeView.setOnClickListener(null)
        }
        // Only the first tile changes size: it takes the single-guest display and hides both audio
        // indicators, otherwise it is set to SMALL.
        val guestView = guestViews.first()
        when (mode) {
            is BroadcastMode.SingleGuest -> {
                guestView.updateMode(mode.display)
                guestView.hideAudioVolumeIndicatorForViewer()
                guestView.hideAudioVolumeIndicatorForStreamer()
            }
            else -> guestView.updateMode(GuestDisplay.SMALL)
        }
    }

    fun setGuestBroadcastListener(listener: GuestBroadcasterView.GuestBroadcastListener) {
        for (view in guestViews) {
            view.setListener(listener)
        }
    }

    fun toggleViewsVisibility(visibility: Int) {
        broadcastModeView.toggleViewsVisibility(visibility)
        guestViews.forEach { guest ->
            guest.toggleViewsVisibility(visibility)
        }
    }

    fun toggleAnimationsVisibility(visibility: Int) {
        // Only applies while the dismiss animation is enabled; otherwise the call does nothing.
        if (isGiftingDismissAnimationEnabled) {
            guestViews.forEach { guest ->
                guest.toggleAnimationVisibility(visibility)
            }
        }
    }

    /**
     * Animation
     */
    fun playAnimation(receiverUserId: String, animation: AnimationMedia, callbacks: AnimationMediaCallbacks) {
        // Matches the receiver by active guest id; an unknown receiver plays nothing.
        val indexOfFirst = guestsData.indexOfFirst { receiverUserId == it.getActiveGuestTmgId() }
        if (indexOfFirst != -1) {
            guestViews[indexOfFirst].playAnimation(animation, callbacks)
        }
    }

    /**
     * Only runs for viewers. If some tile already shows the indicator, only that tile can be
     * re-shown; otherwise every matching tile is.
     */
    fun onViewerAudioVolumeIndicationUpdate(uid: Int) {
        if (isBroadcaster) {
            return
        }

        val visibleGuestIndex = guestViews.indexOfFirst { it.isAudioVolumeIndicatorVisible() }
        guestsData.forEachIndexed { i, data ->
            if (data is GuestContentStatus.Broadcasting) {
                if (data.guestData.isMuted) {
                    return@forEachIndexed
                }

                // && binds tighter than ||, so this reads uid == streamUid || (uid ==
                // AUDIO_VOLUME_INDICATOR_CURRENT_USER_ID && isCurrentUser). Example: uid 0,
                // current user at index 1, unmuted, no indicator visible: tile 1 shows it.
                val isCurrentResolved =
                    uid == data.streamUid || uid == AUDIO_VOLUME_INDICATOR_CURRENT_USER_ID
                            && data.isCurrentUser
                if (isCurrentResolved && (visibleGuestIndex < 0 || visibleGuestIndex == i)) {
                    guestViews[i].showAudioVolumeIndicatorForViewer()
                }
            }
        }
    }

    /**
     * Only runs for broadcasters. Every occupied slot gets a level, so quiet or missing uids reset
     * to 0f rather than keeping a stale level.
     */
    fun onStreamerAudioVolumeIndicationUpdate(map: Map<Int, Float>) {
        if (isBroadcaster.not()) {
            return
        }

        guestsData.forEachIndexed { index, data ->
            guestViews[index].showAudioVolumeIndicatorForStreamer(
                volumeLevel = when (data) {
                    is GuestContentStatus.Broadcasting -> map[data.streamUid] ?: 0f
                    else -> 0f
                }
            )
        }
    }

    companion object {
        private const val TAG = "GuestHelper"
        /**
         * A reported uid with this value is matched to the tile whose status is the current user.
         */
        private val AUDIO_VOLUME_INDICATOR_CURRENT_USER_ID = 0
    }
}
