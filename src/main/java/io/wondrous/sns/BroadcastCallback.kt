package io.wondrous.sns

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneArgs
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.economy.RechargeMenuSource

/**
 * What the fragments shown over a live broadcast ask of the broadcast screen (see
 * [BroadcastCallbackProvider]).
 */
interface BroadcastCallback {

    /**
     * The broadcast being watched or streamed.
     */
    val broadcast: SnsVideo

    /**
     * The view event of the broadcast being watched, null when there is none.
     */
    val broadcastViewEvent: SnsEventLiveViewBroadcast?

    val isBroadcasting: Boolean

    val isGuestBroadcaster: Boolean

    /**
     * The view that snackbars about the broadcast are shown on.
     */
    fun getSnackbarView(): View

    /**
     * The graphs of the views inside the broadcast screen.
     */
    fun getLiveBroadcastInjector(context: Context): LiveBroadcastInjector

    fun closeBtnClicked()

    fun onNextBroadcast(userInitiated: Boolean)

    fun showViewers()

    fun setFollowing(isFollowing: Boolean, broadcastId: String)

    fun setFollowingInStreamingFragment()

    fun showMiniProfile(userId: String, isViewingBroadcaster: Boolean, followSource: String?)

    fun showStreamerProfile(userDetails: SnsUserDetails, isViewingBroadcaster: Boolean)

    fun onUserBlocked(parseUserId: String, tmgUserId: String)

    fun showBroadcasterReportedDialog(userWasBlocked: Boolean)

    fun overflowMenuBtnClicked(isVisible: Boolean, isCollapsed: Boolean, menuWidth: Int)

    fun showRechargeScreen(source: RechargeMenuSource)

    fun sendLikesClicked(event: MotionEvent)

    /**
     * The area (in window coordinates) that gift animations keep clear of; an empty rect clears
     * none.
     */
    fun clearAnimationRect(rect: Rect)

    fun showCensoredChatMessage(message: SnsChatMessage)

    fun openDiamondMilestone(args: DiamondMilestoneArgs)

    fun onRemoteVideoContainerLocationChanged(mode: BroadcastMode, bounds: Rect)
}
