/*
 * Connects the viewer side of a next-date game in a live broadcast to its screen. It turns the
 * view model's LiveData into join-button changes, dialogs, toasts, tooltips and a snackbar, and it
 * passes game events on to the NextDateListener. Host calls that need a broadcast id (fetching
 * status, joining with an active game, voting) go into subjects and are paired with the latest id
 * from setCurrentBroadcastId. Until an id is set, those calls are dropped. Dialog results come
 * back through onActivityResult by request code, and the companion tags pair each shown dialog
 * with its dismissal.
 */
package io.wondrous.sns.nextdate.viewer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.LiveBroadcastTooltipsHelper
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.exception.Source
import io.wondrous.sns.data.model.SnsNextDateAcceptedDate
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantEndMessage
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.nextdate.BaseNextDateHelper
import io.wondrous.sns.nextdate.NextDateJoinView
import io.wondrous.sns.nextdate.NextDateListener
import io.wondrous.sns.nextdate.NextDateState
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockDialogFragment
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.permissions.RequestPermissionsFragment
import it.sephiroth.android.library.tooltip.Tooltip
import sns.core.R
import sns.common.ui.R as CommonUiR
import sns.experimental.SnsFutureInternal
import sns.profile.edit.page.SnsProfileEditPagerFragment
import unnamed.ComponentLocator
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import unnamed.ToastHelper
import unnamed.ViewAnimations

/**
 * If liveBroadcastTooltipsHelper is given, it queues and hides the join tooltip. Without it,
 * tooltipHelper hides the tooltip and Tooltip.make shows it at once. All observers are registered
 * in init against the activity passed here.
 */
@SnsFutureInternal(since = "v6.18")
class ViewerNextDateHelper @JvmOverloads internal constructor(
    activity: AppCompatActivity,
    nextDateListener: NextDateListener,
    private val viewModel: ViewerNextDateViewModel,
    private val appSpecifics: SnsAppSpecifics,
    private val tooltipHelper: TooltipHelper,
    private val nextDateJoinView: NextDateJoinView,
    private val liveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper? = null
) : BaseNextDateHelper(activity, nextDateListener, viewModel) {

    // region values, fields
    private val broadcastIdSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Because of distinctUntilChanged, calling setCurrentBroadcastId again with the same id does
     * not restart the withBroadcastId streams. A new id makes their switchMap drop the old inner
     * subscription and subscribe again under the new id.
     */
    private val broadcastIdObservable: Observable<String> =
        broadcastIdSubject.distinctUntilChanged()
    /**
     * Read lazily on the first show or hide animation. The duration comes from the activity's
     * resources and is then reused for every join-view animation.
     */
    private val shortAnimationDuration: Long by lazy {
        ViewAnimations.animationDuration(activity.resources, 0).toLong()
    }

    /**
     * Not cached: each read asks the view model again.
     */
    val gameId
        get() = viewModel.getGameId()

    /**
     * These PublishSubjects keep no values. A call made before any broadcast id exists, or while
     * no observer is subscribed, is lost and is not replayed later.
     */
    private val onFetchNextDateStatusSubject: PublishSubject<Unit> = PublishSubject.create()
    private val onJoinBroadcastWithActiveGameDataSubject: PublishSubject<SnsNextDateFeature> = PublishSubject.create()
    private val onVoteForNextDateGameSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * The mapping drops the Unit trigger, so observers receive only the current broadcast id to
     * fetch status for.
     */
    private val onFetchNextDateStatus: Observable<String> =
        withBroadcastId(onFetchNextDateStatusSubject).map { it.second }
    /**
     * Join-status values from the view model pass through only while a broadcast id is known, and
     * each value carries that id.
     */
    private val onJoinStatusObservable: Observable<Pair<Int, String>> =
        withBroadcastId(viewModel.viewerJoinStatusObservable)
    private val onJoinBroadcastWithActiveGame: Observable<Pair<SnsNextDateFeature, String>> =
        withBroadcastId(onJoinBroadcastWithActiveGameDataSubject)
    private val onVoteForNextDateGame: Observable<Pair<Int, String>> =
        withBroadcastId(onVoteForNextDateGameSubject)
    // endregion

    init {
        // The status codes are handled exactly as numbered. Codes not listed in the when, such as
        // 2, change only the join view's status and visibility.
        LiveDataUtils.observe(onJoinStatusObservable, activity) { (joinStatus, broadcastId) ->
            nextDateJoinView.updateJoinStatus(joinStatus)
            when (joinStatus) {
                0 -> {
                    // A missing queue info counts as position 0, which updatePosition treats as
                    // "can join".
                    val positionInQueue = viewModel.queueInfo.value?.positionInQueue ?: 0
                    nextDateJoinView.updatePosition(positionInQueue)
                    updatePosition(positionInQueue, broadcastId)
                    nextDateListener.setNextDateUserCanJoinGame(true)
                }
                1 -> nextDateListener.setNextDateUserCanJoinGame(false)
                3 -> {
                    // Statuses 3 and 7 close any open leave-line dialog and stop the user from
                    // joining.
                    FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_DATE_QUEUE_DIALOG)
                    nextDateListener.setNextDateUserCanJoinGame(false)
                }
                4 -> nextDateListener.setNextDateUserCanJoinGame(false)
                5, 6 -> nextDateListener.setNextDateUserCanJoinGame(true)
                7 -> {
                    FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_DATE_QUEUE_DIALOG)
                    nextDateListener.setNextDateUserCanJoinGame(false)
                }
            }
            // The join view is hidden only for statuses 3 and 7. Every other status, including
            // ones the when does not match, animates it to visible.
            displayJoinViewWithAnim(joinStatus != 3 && joinStatus != 7)
        }
        // The empty observer still makes this LiveData active for the activity's lifecycle, so its
        // source runs even though the value is not used here.
        viewModel.getCurrentUserDetails().observe(activity) {}
        viewModel.activateGame.observe(activity) { startNextDateGame() }
        viewModel.deactivateGame.observe(activity) { endNextDateGame() }
        // Each queue-info change moves the join view to the new position and reruns updatePosition
        // with the current broadcast id. The join-status 0 branch does the same.
        LiveDataUtils.observe(
            withBroadcastId(LiveDataUtils.toObservable(viewModel.queueInfo, activity)),
            activity
        ) { (info, broadcastId) ->
            nextDateJoinView.updatePosition(info.positionInQueue)
            updatePosition(info.positionInQueue, broadcastId)
        }
        viewModel.viewState.observe(activity) { onGameStateChanged(it) }
        viewModel.userAddress.observe(activity) { processUserAddress(it) }
        viewModel.errorResponse.observe(activity) { showGeneralError(it) }
        viewModel.showJoinQueueToast.observe(activity) {
            ToastHelper.showToast(activity, R.string.sns_next_date_viewer_join_queue_toast)
        }
        viewModel.filtersErrorDialog.observe(activity) { showFiltersErrorDialog() }
        viewModel.wasParticipantDialog.observe(activity) { showWasParticipantDialog() }
        // The emitted value is ignored: any emission opens the streaming-permission request.
        viewModel.hasStreamingPermissionsToJoin.observe(activity) { handlePermissionsThenRequestToJoinGame() }
        viewModel.connectedContestant.observe(activity) {
            nextDateListener.onChangeActiveGameContestantConnection(it)
        }
        viewModel.leaveQueueDialog.observe(activity) { showLeaveLineConfirmationDialog() }
        viewModel.leaveGameDialog.observe(activity) { showLeaveGameConfirmationDialog() }
        viewModel.joinQueueLimitReachedError.observe(activity) {
            ToastHelper.showToast(activity, R.string.sns_next_date_join_line_is_full_error)
        }
        viewModel.nextDateFeature.observe(activity) { nextDateListener.onNextDateFeatureUpdated(it) }
        viewModel.showJoinTooltip.observe(activity) { showJoinButtonTooltip() }
        viewModel.hideJoinTooltip.observe(activity) { hideJoinButtonTooltip() }
        // Only an event whose content has not been handled yet opens the dialog. An event that is
        // delivered again leaves it closed.
        viewModel.leaveLineConfirmationDialog.observe(activity) { event ->
            if (event.contentIfNotHandled != null) {
                showLeaveLineConfirmationDialog()
            }
        }
        viewModel.unsupportedFeatureError.observe(activity) { showUnsupportedFeatureToast(activity) }
        viewModel.joinLineSnackbar.observe(activity) { showJoinLineSnackbar() }
        viewModel.applyVideoPixelation.observe(activity) { nextDateListener.setBlindDateBlurRadius(it) }
        viewModel.applyFaceTracking.observe(activity) { onFaceDetection(it) }
        // A null roadblock type is ignored.
        viewModel.showRoadblock.observe(activity) { type ->
            if (type != null) {
                navigateToRoadblock(type)
            }
        }
        // Join the game once the profile was completed from the roadblock
        activity.supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is SnsProfileRoadblockDialogFragment) {
                // The callback is set on every attach of a roadblock fragment, so a recreated
                // dialog also gets it.
                fragment.callback = object : SnsProfileEditPagerFragment.Callback {
                    override fun onFinish() {
                        // Activation is checked again when the profile edit finishes, because the
                        // game may have ended while the roadblock was open.
                        if (isNextDateActivated()) {
                            viewModel.onJoinRequest()
                        }
                    }
                }
            }
        }
        // The fetch passes the id, the current activation state and the listener's user id. The
        // activation state is read when the value arrives, not when fetchNextDateStatus was
        // called.
        LiveDataUtils.observe(onFetchNextDateStatus, activity) { broadcastId ->
            viewModel.fetchNextDateGameStatus(broadcastId, isNextDateActivated(), nextDateListener.userId)
        }
        LiveDataUtils.observe(onJoinBroadcastWithActiveGame, activity) { (data, broadcastId) ->
            val contestantData = data.contestantData
            // The third argument is true only when the feature has contestant data whose
            // streamClientId equals the listener's userId. It is false if the data is null.
            viewModel.onJoinBroadcastChannel(
                broadcastId,
                data,
                contestantData != null && contestantData.streamClientId == nextDateListener.userId
            )
        }
        LiveDataUtils.observe(onVoteForNextDateGame, activity) { (votesCount, broadcastId) ->
            val broadcasterNetworkUserId = nextDateListener.broadcasterNetworkUserId
            // The vote is dropped without notice when the listener has no broadcaster network user
            // id.
            if (broadcasterNetworkUserId != null) {
                viewModel.loveometerVote(votesCount, broadcastId, broadcasterNetworkUserId)
            }
        }
    }

    /**
     * Joins the values in a source observable with the latest emitted broadcast id
     * @see broadcastIdSubject
     */
    private fun <T> withBroadcastId(source: Observable<T>): Observable<Pair<T, String>> =
        broadcastIdObservable.switchMap { broadcastId ->
            source.map { sourceVal -> sourceVal to broadcastId }
        }

    /**
     * Returns the builder, not the built tooltip. The queued path can then create it later, and
     * the direct path builds it at once. Taps inside or outside close it, and TOOLTIP_DURATION is
     * given as the close-policy duration.
     */
    private fun createJoinButtonTooltip() =
        tooltipHelper.createTooltipBuilder(R.id.sns_tooltip_next_date_join_button)
            .withStyleId(R.style.Sns_TooltipLayout_NextDate)
            .anchor(nextDateJoinView, Tooltip.Gravity.TOP)
            .withArrow(true)
            .text(
                activity.resources,
                R.string.sns_next_date_join_button_tooltip
            )
            .closePolicy(
                Tooltip.ClosePolicy()
                    .insidePolicy(true, false)
                    .outsidePolicy(true, true),
                TOOLTIP_DURATION
            )

    /**
     * Dismisses the four helper dialogs by tag, whichever are showing. endNextDateGame and onStop
     * both call this, so no dialog outlives the game or the visible screen.
     */
    private fun dismissDialogs() {
        FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_DATE_QUEUE_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, FILTERS_ERROR_DIALOG)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, VIEWER_WAS_PARTICIPANT)
        FragmentUtils.dismissDialog(activity.supportFragmentManager, LEAVE_GAME_DIALOG)
    }

    /**
     * Hidden means GONE, not INVISIBLE, so the join view gives up its layout space.
     */
    private fun displayJoinViewWithAnim(visible: Boolean) {
        ViewAnimations.animateVisibility(
            if (visible) View.VISIBLE else View.GONE,
            nextDateJoinView,
            shortAnimationDuration
        ).start()
    }

    /**
     * Only asks for the permissions. The result comes back to the host under REQUEST_STREAMING and
     * is not handled in this class.
     */
    private fun handlePermissionsThenRequestToJoinGame() {
        RequestPermissionsFragment.builder()
            .permissions(*PermissionUtils.STREAMING_PERMISSIONS)
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(activity.getString(R.string.sns_next_date_streaming_permissions_required))
            .show(activity.supportFragmentManager)
    }

    /**
     * Uses the same helper that showJoinButtonTooltip used, so the tooltip queued or shown there
     * is the one hidden here.
     */
    private fun hideJoinButtonTooltip() {
        if (liveBroadcastTooltipsHelper != null) {
            liveBroadcastTooltipsHelper.hideTooltip(R.id.sns_tooltip_next_date_join_button)
        } else {
            tooltipHelper.hideTooltip(R.id.sns_tooltip_next_date_join_button)
        }
    }

    /**
     * The game is started before the data is emitted, so the base state is active when
     * onJoinBroadcastChannel runs. Without a broadcast id the data is dropped, but the game stays
     * started.
     */
    fun joinBroadcastWithActiveGame(data: SnsNextDateFeature) {
        startNextDateGame()
        onJoinBroadcastWithActiveGameDataSubject.onNext(data)
    }

    /**
     * Has the same effect as confirming either leave dialog in onActivityResult.
     */
    fun leaveGame() = viewModel.leaveDateQueue()

    private fun navigateToRoadblock(type: String) {
        val supportFragmentManager = activity.supportFragmentManager
        SnsProfileRoadblockDialogFragment.show(
            supportFragmentManager,
            ProfileRoadblockArgs(type)
        )
    }

    /**
     * The blur radius is read from the view model at each detection event, not from the event
     * itself.
     */
    private fun onFaceDetection(faceDetectionEvent: FaceDetectionEvent) {
        nextDateListener.onFaceDetection(faceDetectionEvent.isFaceDetected, viewModel.getFaceTrackingBlurRadius())
    }

    /**
     * Only a location request acts here. Every other state is ignored by this helper.
     */
    private fun onGameStateChanged(state: NextDateState) {
        when (state) {
            NextDateState.USER_LOCATION_REQUEST -> processUserLocation()
            else -> Unit
        }
    }

    /**
     * If the address cannot be turned into a coordinate, nothing is set and no further fallback
     * runs.
     */
    private fun processUserAddress(address: String) {
        val coordinate = Users.getLocationFromAddress(activity, address)
        if (coordinate != null) {
            viewModel.setUserLocation(coordinate)
        }
    }

    /**
     * Every route ends in one view model call. Without location permission, or when the last known
     * location is null, or when the lookup fails, the user's profile address is used instead.
     */
    private fun processUserLocation() {
        if (PermissionUtils.hasLocationPermissions(activity)) {
            val locationClient = LocationServices.getFusedLocationProviderClient(activity)
            // The fused client's last known location is read asynchronously. The listeners run
            // later, not within this call.
            locationClient.lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        viewModel.setUserLocation(location)
                    } else {
                        viewModel.getAddressFromUserProfile()
                    }
                }
                .addOnFailureListener { error ->
                    if (appSpecifics.isDebugging) {
                        Log.w(TAG, "Unable to get user's location", error)
                    }
                    viewModel.getAddressFromUserProfile()
                }
        } else {
            viewModel.getAddressFromUserProfile()
        }
    }

    /**
     * The dialog cannot be cancelled and has no request code, so onActivityResult never sees its
     * result.
     */
    private fun showFiltersErrorDialog() {
        val fragment = ModalBuilder(activity).apply {
            title = activity.getString(R.string.sns_next_date_viewer_filters_error_title)
            message = activity.getString(R.string.sns_next_date_viewer_filters_error_body)
            positiveBtn = activity.getString(CommonUiR.string.sns_btn_ok)
            cancellable = false
        }.build()
        fragment.show(activity.supportFragmentManager, FILTERS_ERROR_DIALOG)
    }

    /**
     * Verification errors are tagged with the next-date source before going to the listener. All
     * other errors show the generic unexpected-error toast.
     */
    private fun showGeneralError(throwable: Throwable) {
        if (throwable is LiveForceVerificationException) {
            throwable.source = Source.NEXT_DATE
            nextDateListener.errorVerificationRequired(throwable)
        } else {
            ToastHelper.showToast(activity, CommonUiR.string.sns_error_unexpected)
        }
    }

    private fun showJoinButtonTooltip() {
        if (liveBroadcastTooltipsHelper != null) {
            liveBroadcastTooltipsHelper.addTooltipToQueue(
                R.id.sns_tooltip_next_date_join_button,
                activity,
                { createJoinButtonTooltip() }
            )
        } else {
            // With no queueing helper, the tooltip is built and shown right away, even if other
            // tooltips are on screen.
            Tooltip.make(activity, createJoinButtonTooltip().build()).show()
        }
    }

    private fun showJoinLineSnackbar() {
        val snackbar = Snackbar.make(
            nextDateJoinView,
            R.string.sns_next_date_join_the_line_snackbar,
            Snackbar.LENGTH_LONG
        )
        // The callback calls joinToQueue on every dismissal, whatever the dismiss event, so
        // joining the line happens when the snackbar goes away.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                viewModel.joinToQueue(nextDateListener.userId)
                super.onDismissed(transientBottomBar, event)
            }
        })
        snackbar.show()
    }

    private fun showLeaveGameConfirmationDialog() {
        val fragment = ModalBuilder(activity).apply {
            title = activity.getString(R.string.sns_next_date_end_dialog_title)
            message = activity.getString(R.string.sns_next_date_viewer_leave_game_dialog_body)
            positiveBtn = activity.getString(CommonUiR.string.sns_btn_yes)
            negativeBtn = activity.getString(CommonUiR.string.sns_btn_no)
        }.build()

        // The request code sends the answer back to onActivityResult, which treats RESULT_OK as
        // confirming and then leaves the queue.
        fragment.show(
            activity.supportFragmentManager,
            LEAVE_GAME_DIALOG,
            R.id.sns_request_leave_next_date_game_dialog
        )
    }

    private fun showLeaveLineConfirmationDialog() {
        // The request code here ties the answer to the leave-queue branch in onActivityResult.
        val fragment = ViewerModalDialogUtil.buildLeaveLineDialog(activity)
        fragment.show(
            activity.supportFragmentManager,
            LEAVE_DATE_QUEUE_DIALOG,
            R.id.sns_request_leave_next_date_queue_dialog
        )
    }

    /**
     * The parameter shadows the class's activity. The message is formatted with the host app's
     * name from appSpecifics.
     */
    private fun showUnsupportedFeatureToast(activity: AppCompatActivity) {
        ToastHelper.showTextToast(
            activity,
            activity.getString(
                R.string.sns_next_date_join_unsupported_feature_error_message,
                appSpecifics.getAppDefinition().appName
            )
        )
    }

    private fun showWasParticipantDialog() {
        // Returns early when a dialog with this tag is already shown, so repeated events do not
        // stack copies. The filters dialog has no such guard.
        if (ComponentLocator.isFragmentShown(activity.supportFragmentManager, VIEWER_WAS_PARTICIPANT)) return
        val fragment = ModalBuilder(activity).apply {
            title = activity.getString(R.string.sns_next_date_viewer_filters_error_title)
            message = activity.getString(R.string.sns_next_date_viewer_was_participant)
            positiveBtn = activity.getString(CommonUiR.string.sns_btn_ok)
            cancellable = false
        }.build()
        fragment.show(activity.supportFragmentManager, VIEWER_WAS_PARTICIPANT)
    }

    /**
     * Position 0 enables broadcast swiping, stops private-metadata updates, and makes the join
     * view request to join. Any other position, for example 3, disables swiping, subscribes to
     * private metadata for broadcastId, and makes a click start leaving the line.
     */
    private fun updatePosition(queuePosition: Int, broadcastId: String) {
        val isClickable = queuePosition == 0
        nextDateListener.setBroadcastSwipeEnabled(isClickable)
        if (isClickable) {
            viewModel.unsubscribeFromPrivateMetadata()
            nextDateJoinView.setOnClickListener { viewModel.onJoinRequest() }
        } else {
            viewModel.subscribeOnPrivateMetadata(broadcastId)
            nextDateJoinView.setOnClickListener { viewModel.onLeaveLineClick() }
        }
    }

    // region overrides
    override fun endNextDateGame() {
        if (appSpecifics.isDebugging) Log.v(TAG, "call endNextDateGame")
        // The contestant's video is stopped only if this user is the active stream contestant.
        // Dialogs are dismissed before the base class ends the game.
        if (isUserActiveStreamContestant()) {
            nextDateListener.stopProvidingNextGameContestantVideo()
        }
        dismissDialogs()
        super.endNextDateGame()
    }

    /**
     * The fetch runs later, through the subject in init, and is dropped while no broadcast id is
     * set.
     */
    override fun fetchNextDateStatus() {
        onFetchNextDateStatusSubject.onNext(Unit)
    }

    fun applyVideoEffectIfNeeded(
        streamer: VideoStreamer,
        streamingViewModel: StreamingViewModel,
        roundTimeLeft: Long
    ) {
        // Blind-date blur takes precedence over face tracking. When neither applies, the stream is
        // left as it is.
        if (activeGameFeatures.isBlindDateActive) {
            viewModel.applyVideoBlur(streamer, roundTimeLeft)
        } else if (viewModel.isFaceTrackingEnabled()) {
            viewModel.applyFaceTracking(streamingViewModel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // The guidelines fragment is removed whatever the result. Joining the queue also needs
            // RESULT_OK and a game that is still activated.
            requestCode == R.id.sns_request_content_guidelines_next_date -> {
                ComponentLocator.removeFragment(
                    activity.supportFragmentManager,
                    ContentGuidelinesFragment::class.java.simpleName
                )
                if (resultCode == Activity.RESULT_OK && isNextDateActivated()) {
                    viewModel.joinToQueue(nextDateListener.userId)
                }
            }
            // The leave-game dialog confirms with RESULT_OK, while the leave-queue dialog confirms
            // with BUTTON_NEUTRAL. Both end in leaveDateQueue.
            requestCode == R.id.sns_request_leave_next_date_game_dialog && resultCode == Activity.RESULT_OK ||
                requestCode == R.id.sns_request_leave_next_date_queue_dialog && resultCode == DialogInterface.BUTTON_NEUTRAL ->
                viewModel.leaveDateQueue()
            // Any result code for this request counts as the success animation having finished.
            requestCode == R.id.sns_request_success_date_animation_finished ->
                nextDateListener.onNextDateSuccessDate()
        }
    }

    override fun onBackPressed(): Boolean {
        // A missing queue info counts as position 0.
        val queuePosition = viewModel.queueInfo.value?.positionInQueue ?: 0
        if (isNextDateActivated()) {
            // While the game is active, being in line (a non-zero position) or having join status
            // 3 consumes back, closes the broadcast as a contestant and returns true. Otherwise
            // the base class decides.
            if (queuePosition != 0) {
                viewModel.onCloseBroadcastAsContestant()
                return true
            }
            if (viewModel.joinStatus.value == 3) {
                viewModel.onCloseBroadcastAsContestant()
                return true
            }
        }
        return super.onBackPressed()
    }

    fun onStop() {
        dismissDialogs()
        // Dialogs are always dismissed. Status 3 also stops the contestant video before leaving,
        // status 2 only leaves the queue, and other statuses stay as they are.
        when (viewModel.joinStatus.value) {
            3 -> {
                nextDateListener.stopProvidingNextGameContestantVideo()
                viewModel.leaveDateQueue()
            }
            2 -> viewModel.leaveDateQueue()
            else -> Unit
        }
    }

    fun onAcceptedDate(users: SnsNextDateAcceptedDateUsers) {
        // Pairs the accepted users with whether this viewer is the active stream contestant at
        // that moment.
        viewModel.doOnAcceptedDate(SnsNextDateAcceptedDate(users, isUserActiveStreamContestant()))
    }

    fun removeFaceTracking() {
        viewModel.removeFaceTracking()
    }
    fun resetBlindDateBlurDisposable() = viewModel.resetBlindDateBlurDisposable()

    fun setCouldParticipate(
        isDateAccepted: Boolean,
        message: NextDateContestantEndMessage
    ) {
        val reason = message.reason
        // True only when unlimited play for nexted users is enabled, the reason is NEXT, and the
        // current round equals the dated round. For example, round 2 of dated round 2 passes, but
        // round 2 of dated round 1 does not.
        val isAllRoundsUserParticipated =
            (activeGameFeatures.isUnlimitedPlayForNextedEnabled &&
                reason == NextDateContestantEndReason.NEXT &&
                message.currentRound == message.datedRound)
        // Needs unlimited play and an accepted date, plus LEAVE, TIMER, or the nexted case above.
        // For example, enabled unlimited play, an accepted date and reason TIMER give true, while
        // a declined date always gives false.
        val canParticipate = (
            activeGameFeatures.isUnlimitedPlayEnabled &&
                isDateAccepted &&
                (reason == NextDateContestantEndReason.LEAVE ||
                    reason == NextDateContestantEndReason.TIMER ||
                    isAllRoundsUserParticipated)
            )
        viewModel.setCouldParticipate(canParticipate)
    }

    /**
     * A new id restarts every withBroadcastId stream under that id. Repeating the current id has
     * no effect.
     */
    fun setCurrentBroadcastId(broadcastId: String) =
        broadcastIdSubject.onNext(broadcastId)

    fun setGameData(gameData: SnsNextDateGameData) = viewModel.setGameData(gameData)

    override fun setNextDateActivated(isActivated: Boolean) {
        super.setNextDateActivated(isActivated)
        if (isActivated) {
            // The join view fades in from alpha 0 only when a join status is already known and it
            // is not 7. onGameActivated runs in every activated case.
            val status = viewModel.joinStatus.value
            if (
                status != null &&
                status != 7
            ) {
                nextDateJoinView.alpha = 0f
                displayJoinViewWithAnim(true)
            }
            viewModel.onGameActivated()
        } else {
            // Deactivation always hides the join view, whatever the join status.
            displayJoinViewWithAnim(false)
        }
    }

    /**
     * Votes are ignored until a broadcast id is set, and they are also dropped later if there is
     * no broadcaster network user id.
     */
    fun voteForNextDateContestant(votesCount: Int) =
        onVoteForNextDateGameSubject.onNext(votesCount)
    // endregion

    companion object {
        private const val TAG = "ViewerNextDateHelper"

        // These tags must match between show, dismissDialog and isFragmentShown, or the lookup by
        // tag will not find the dialog.
        private const val LEAVE_DATE_QUEUE_DIALOG = "leave_date_queue_dialog"
        private const val LEAVE_GAME_DIALOG = "leave_game_dialog"
        private const val FILTERS_ERROR_DIALOG = "filters_error_dialog"
        private const val VIEWER_WAS_PARTICIPANT = "viewer_was_participant"

        // Passed as the close-policy duration of the join-button tooltip.
        private const val TOOLTIP_DURATION = 5000L
    }
}
