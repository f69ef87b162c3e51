package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result
import unnamed.Observable2

interface NextGuestViewModel {

    // State
    val gameState: Observable2<NextGuestState>
    /**
     * StreamingNow and InQueue both count as taking part in the game, which takes the viewer out
     * of the stream in NextGuestUserRole.
     */
    val viewerJoinState: Observable2<NextGuestJoinState>

    // Participant
    val contestantFaceObscureEnabled: Observable2<Int>
    val contestantStreamEnded: Observable2<Int>
    val viewerQueueCountEnabled: Observable2<Boolean>
    fun onAlternateVideoAvailable(streamUid: Int, @TmgUserId userNetworkId: String)
    fun onAlternativeBroadcastEnded(streamUid: Int)
    fun onContestantAnimationEnded()
    fun onViewerLeaveQueue()
    fun onViewerJoinQueue()
    fun onViewerSubscribed(streamClientUid: Int)

    // Broadcaster
    val broadcasterStartGameFailed: Observable2<Throwable>
    val broadcasterUpdateGameResult: Observable2<Result<Boolean>>
    fun onNextGuestStartClicked()
    fun onNextGuestFinishClicked()
    fun onNextContestantBtnClicked()

    // Viewer
    val viewerJoinFailed: Observable2<Throwable>

    // Common
    val generalError: Observable2<Throwable>
    fun isValidStreamUid(uid: Int): Boolean
    /**
     * Selects whether the broadcaster or the viewer members apply to this user.
     */
    fun setBroadcaster(isBroadcaster: Boolean)
    fun streamerNueShown()
    fun saveSettingsChanges(newSettingsData: NextGuestHostSettings?)

    val nextContestantCalled: Observable2<Unit> // Event when the next contestant is called
    fun onConnectionReconnected()
    fun subscribeToBroadcast(broadcastId: String)
    fun unsubscribe()

    // Event consumers
    fun onBroadcastEnded()

    fun onContestantLoaded(broadcastId: String)
    fun onContestantLoadingTimeout()

    // Invalid UI
    val incompatibleScreenType: Observable2<Int>

    // Slidable
    val queueUpdate: Observable2<Int>
    val showJoinLineSnackbar: Observable2<Unit>
    val showNueDialog: Observable2<Unit>
    val showJoinBtnTooltip: Observable2<Unit>
    val hideJoinBtnTooltip: Observable2<Unit>
}
