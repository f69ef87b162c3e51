/*
 * Declares the contract between the next-guest game screens and their view model. The UI
 * subscribes to observable streams for game state, join state, queue updates, errors and dialog or
 * tooltip triggers, and calls the functions when the user acts or stream events happen. Members
 * are grouped by whether they concern participants, the broadcaster, viewers or every user.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result
import io.reactivex.Observable

interface NextGuestViewModel {

    // State
    val gameState: Observable<NextGuestState>
    val viewerJoinState: Observable<NextGuestJoinState>

    // Participant
    val contestantFaceObscureEnabled: Observable<Int>
    val contestantStreamEnded: Observable<Int>
    val viewerQueueCountEnabled: Observable<Boolean>
    /**
     * Pairs the numeric stream uid with the user's network id, which carries the TmgUserId
     * annotation.
     */
    fun onAlternateVideoAvailable(streamUid: Int, @TmgUserId userNetworkId: String)
    fun onAlternativeBroadcastEnded(streamUid: Int)
    fun onContestantAnimationEnded()
    fun onViewerLeaveQueue()
    fun onViewerJoinQueue()
    fun onViewerSubscribed(streamClientUid: Int)

    // Broadcaster
    val broadcasterStartGameFailed: Observable<Throwable>
    /**
     * Carries each game update outcome as a Result holding a Boolean.
     */
    val broadcasterUpdateGameResult: Observable<Result<Boolean>>
    fun onNextGuestStartClicked()
    fun onNextGuestFinishClicked()
    fun onNextContestantBtnClicked()

    // Viewer
    val viewerJoinFailed: Observable<Throwable>

    // Common
    val generalError: Observable<Throwable>
    fun isValidStreamUid(uid: Int): Boolean
    fun setBroadcaster(isBroadcaster: Boolean)
    fun streamerNueShown()
    /**
     * Accepts null, so a caller may pass no settings.
     */
    fun saveSettingsChanges(newSettingsData: NextGuestHostSettings?)

    val nextContestantCalled: Observable<Unit> // Event when the next contestant is called
    fun onConnectionReconnected()
    /**
     * Takes the broadcast id as a String, while stream-level callbacks such as onViewerSubscribed
     * use Int uids.
     */
    fun subscribeToBroadcast(broadcastId: String)
    fun unsubscribe()

    // Event consumers
    fun onBroadcastEnded()

    fun onContestantLoaded(broadcastId: String)
    fun onContestantLoadingTimeout()

    // Invalid UI
    val incompatibleScreenType: Observable<Int>

    // Slidable
    val queueUpdate: Observable<Int>
    val showJoinLineSnackbar: Observable<Unit>
    val showNueDialog: Observable<Unit>
    val showJoinBtnTooltip: Observable<Unit>
    val hideJoinBtnTooltip: Observable<Unit>
}
