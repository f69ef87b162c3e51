package io.wondrous.sns.broadcast

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.meetme.utils.rxjava.switchIfTrue
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.battles.BattlesMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.realtime.NextDateAcceptedDateMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantEndMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateEndedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateQueueUpdatedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateStartedMessage
import io.wondrous.sns.data.model.nextdate.realtime.NextDateUpdatedMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.polls.Action
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.model.polls.PollUpdateMessage
import io.wondrous.sns.data.model.spotlight.SpotlightRankChangedMessage
import io.wondrous.sns.data.model.spotlight.SpotlightScoreIncreasedMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import io.wondrous.sns.subscriptions.SubscriberHdStreamPreference
import io.wondrous.sns.util.SnsFaceUnityAIDownloadManager
import sns.live.subs.data.SubscriptionsRepository
import unnamed.BehaviorSubject
import unnamed.FaceUnityRenderer
import unnamed.MutableLiveData
import unnamed.Observable2
import unnamed.Subject

class BroadcastViewModel : RxViewModel() {

    /**
     * Null means no NextDate game is being tracked; set by initNextDateFeature or a game-started
     * event, cleared by resetNextDateStoredData.
     */
    private var currentNextDateGameId: String? = null
    private var currentNextDateParticipantId: String? = null

    private lateinit var appSpecifics: SnsAppSpecifics
    private lateinit var socketLogger: BroadcastSocketLogger
    private lateinit var faceUnityLoadManager: SnsFaceUnityAIDownloadManager
    private lateinit var snsNewFeatures: SnsFeatures
    internal lateinit var subscriptionsRepository: SubscriptionsRepository
    internal lateinit var subscriberHdStreamPreference: SubscriberHdStreamPreference

    private lateinit var nextDateAcceptedDateMessageLiveData: MutableLiveData<NextDateAcceptedDateMessage?>
    private lateinit var nextDateContestantEndMessageLiveData: MutableLiveData<NextDateContestantEndMessage?>
    private lateinit var nextDateContestantStartMessageLiveData: MutableLiveData<NextDateContestantStartMessage?>
    private lateinit var nextDateEndedMessageLiveData: MutableLiveData<NextDateEndedMessage?>
    private lateinit var nextDateLoveMeterUpdatedMessageLiveData: MutableLiveData<NextDateLoveMeterUpdatedMessage?>
    private lateinit var nextDateMetadataLiveData: MutableLiveData<SnsNextDateFeature?>
    private lateinit var nextDateQueueUpdatedMessageLiveData: MutableLiveData<NextDateQueueUpdatedMessage?>
    private lateinit var nextDateStartedMessageLiveData: MutableLiveData<NextDateStartedMessage?>
    private lateinit var nextDateUpdatedMessageLiveData: MutableLiveData<NextDateUpdatedMessage?>

    private lateinit var pollUpdatedEvent: Subject<Poll>

    private lateinit var hdStreamFeatureEnabledSubject: BehaviorSubject<Boolean>
    private lateinit var incompatibleTypeSubject: Subject<String>

    private lateinit var spotlightRankSubject: Subject<Int>
    /**
     * Created at construction, unlike the lateinit subjects, so spotlight messages can be pushed
     * to it from the start.
     */
    private val spotlightRealtimeMessageSubject = PublishSubject.create<RealtimeMessage>()

    private fun initNextDateFeature(nextDateFeature: SnsNextDateFeature) {
        // Clearing first keeps a participant from an earlier game; if contestantData is null, the
        // participant stays unset after the reset.
        resetNextDateStoredData()
        nextDateMetadataLiveData.value = nextDateFeature
        currentNextDateGameId = nextDateFeature.gameData.gameId
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "NextDate current gameId: $currentNextDateGameId")
        }
        nextDateFeature.contestantData?.let {
            currentNextDateParticipantId = it.userNetworkId
            // Replays the contestant start from stored feature data so observers show the current
            // contestant without waiting for a realtime event.
            nextDateContestantStartMessageLiveData.value = NextDateContestantStartMessage(nextDateFeature.gameData.gameId, it)
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "NextDate current participantId: $currentNextDateParticipantId")
            }
        }
    }

    /**
     * Subscription status goes through switchIfTrue to reach the per-streamer HD preference, which
     * is read from subscriberHdStreamPreference only on that path.
     */
    internal fun isHdInitiallyEnabled(streamerId: String): Observable2<Boolean> {
        return subscriptionsRepository.status(streamerId)
            .map { it.subscribed }
            .switchIfTrue {
                subscriberHdStreamPreference.get(streamerId)
            }
    }


    /**
     * Always returns true, so when used as a retry predicate every error is retried; logging
     * happens only in debug builds.
     */
    internal fun logErrorAndRetry(throwable: Throwable): Boolean {
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "Broadcast error", throwable)
        }
        return true
    }

    /**
     * Returns false without touching the renderer when disabled; otherwise returns the renderer's
     * initialize result, so false also means a failed init.
     */
    private fun maybeInitializeFaceUnity(context: Context, config: FaceUnityConfig): Boolean {
        val isInitialized =
            if (config.enabled) {
                val initResult = FaceUnityRenderer.getInstance().initialize(
                    context,
                    config.licenseKey,
                    faceUnityLoadManager.getDownloadBundlesDir(config.bundles)
                )
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Initialize FaceUnity: ${if (initResult) "success" else "failed"}")
                }
                initResult
            } else {
                if (appSpecifics.isDebugging) {
                    Log.v(TAG, "FaceUnity is not enabled")
                }
                false
            }

        return isInitialized
    }


    private fun onGeneralBroadcastMetadata(event: RealtimeMessage) {

        // Error, next-guest and battles messages end here and never reach the type dispatch.
        if (event is ErrorMessage) {
            val (error) = event
            if (appSpecifics.isDebugging) {
                Log.e(TAG, "Received an error message from the socket", error)
            }
            socketLogger.trackRealtimeEventError(event, error)
            return
        }

        if (event is NextGuestRealtimeMessage) {
            return
        }

        if (event is BattlesMessage) {
            return
        }

        // Spotlight messages go to this subject and still fall through to the type dispatch below,
        // so rank changes are also pushed to spotlightRankSubject.
        if (event.application.equals("spotlights", ignoreCase = true)) {
            spotlightRealtimeMessageSubject.onNext(event)
        }

        // Each NextDate branch casts the event to the class its type implies, so a type paired
        // with a different class throws ClassCastException here. Events for any game other than
        // currentNextDateGameId are dropped; TextUtils.equals treats two nulls as equal, so with
        // no game tracked only events with a null game id get through.
        when (event.type) {
            MessageType.NEXT_DATE_GAME_STARTED -> when {
                this.snsNewFeatures.isActive(SnsFeature.NEXT_DATE) -> {
                    (event as NextDateStartedMessage)
                    this.currentNextDateGameId = (event).nextDateGameData.gameId
                    nextDateStartedMessageLiveData.value = event
                }
                // With NEXT_DATE inactive, the incompatible-state screen is requested from the
                // message's own incompatibleAction, not the per-network lookup used by the
                // video-feature branches.
                event.incompatibleAction == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN -> incompatibleTypeSubject.onNext(
                    event.application
                )
            }
            MessageType.NEXT_DATE_GAME_UPDATED -> {
                event as NextDateUpdatedMessage
                if (!TextUtils.equals(currentNextDateGameId, event.nextDateGameData.gameId)) {
                    return
                }
                nextDateUpdatedMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_GAME_ENDED -> {
                val (gameId) = event as NextDateEndedMessage
                if (!TextUtils.equals(currentNextDateGameId, gameId)) {
                    return
                }
                // Stored ids are cleared before the null is posted, so observers reacting to the
                // end already see no current game or participant.
                resetNextDateStoredData()
                nextDateEndedMessageLiveData.value = null
                removeFeature(SnsNextDateFeature::class.java)
            }
            MessageType.NEXT_DATE_QUEUE_UPDATED -> {
                event as NextDateQueueUpdatedMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                nextDateQueueUpdatedMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_START_AS_CONTESTANT -> {
                event as NextDateContestantStartMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                currentNextDateParticipantId = event.data.userNetworkId
                nextDateContestantStartMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_END_AS_CONTESTANT -> {
                event as NextDateContestantEndMessage
                // A contestant end counts only when both the game and the tracked participant
                // match; clearing the participant afterwards makes later love-meter updates drop
                // until a new contestant starts.
                if (!(TextUtils.equals(currentNextDateGameId, event.gameId)
                                && TextUtils.equals(currentNextDateParticipantId, event.userNetworkId))) {
                    return
                }
                currentNextDateParticipantId = null
                nextDateContestantEndMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_MATCH -> {
                event as NextDateAcceptedDateMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                nextDateAcceptedDateMessageLiveData.value = event
            }
            MessageType.NEXT_DATE_LOVE_METER_UPDATED -> {
                event as NextDateLoveMeterUpdatedMessage
                if (!TextUtils.equals(currentNextDateGameId, event.gameId)) {
                    return
                }
                // Love-meter updates need a tracked participant; with none, or a different one,
                // nothing is emitted.
                currentNextDateParticipantId?.let { participantId ->
                    if (TextUtils.equals(participantId, event.participantId)) {
                        nextDateLoveMeterUpdatedMessageLiveData.value = event
                    }
                }
            }
            MessageType.POLL_CREATED, MessageType.POLL_VOTED -> pollUpdatedEvent.onNext((event as PollUpdateMessage).poll)
            MessageType.POLL_ENDED -> {
                val endedPoll = (event as PollUpdateMessage).poll
                // The poll is marked END before it is handed to the broadcast mode, so the mode
                // receives it as ended.
                endedPoll.setAction(Action.END)
                updateBroadcastMode(BroadcastMode.Poll(endedPoll))
            }

            MessageType.SPOTLIGHTS_RANK_CHANGED -> {
                val rank = (event as SpotlightRankChangedMessage).rank
                spotlightRankSubject.onNext(rank)
            }

            MessageType.SPOTLIGHTS_SCORE_INCREASED -> {
                spotlightRankSubject.onNext((event as SpotlightScoreIncreasedMessage).rank)
            }
            MessageType.VIDEO_FEATURE_ENABLED -> {
                // The hdStream toggle returns before the incompatibility check, so it never
                // requests the incompatible-state screen.
                if ("hdStream".equals(event.application, ignoreCase = true)) {
                    hdStreamFeatureEnabledSubject.onNext(true)
                    return
                }
                // With MULTI_GUEST active, multiGuest is handled elsewhere and must not trigger
                // the incompatible-state screen; with it inactive it falls through to that check.
                if ("multiGuest".equals(event.application, ignoreCase = true)
                        && snsNewFeatures.isActive(SnsFeature.MULTI_GUEST)) return

                if (event.getIncompatibleActionByNetwork(appSpecifics.appDefinition.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
            MessageType.VIDEO_FEATURE_DISABLED -> {
                if ("hdStream".equals(event.application, ignoreCase = true)) {
                    hdStreamFeatureEnabledSubject.onNext(false)
                    return
                }
                if ("multiGuest".equals(event.application, ignoreCase = true)
                        && snsNewFeatures.isActive(SnsFeature.MULTI_GUEST)
                ) return
                if (event.getIncompatibleActionByNetwork(appSpecifics.appDefinition.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
            MessageType.UNKNOWN -> {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Unhandled general stream message: " + event.type + ", " + event)
                }
                if (event.getIncompatibleActionByNetwork(appSpecifics.appDefinition.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
            else -> {
                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "Unhandled general stream message: " + event.type + ", " + event)
                }
                if (event.getIncompatibleActionByNetwork(appSpecifics.appDefinition.businessId)
                        == UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN) {
                    incompatibleTypeSubject.onNext(event.application)
                }
            }
        }
    }

    companion object {

        private const val TAG = "BroadcasterViewModel"

    }
}
