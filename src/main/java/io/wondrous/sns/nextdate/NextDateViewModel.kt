/*
 * Base view model for the next-date game in a broadcast. fetchNextDateGameStatus loads the game
 * status and hands it to the subclass through onNextDateGameStatus, and the subclass can then call
 * setContestantData. setContestantData, onContestantStart, onContestantEnd and endNextDateGame all
 * write the shared activeContestantStreamId, so overrides must call super to keep it consistent.
 * reportContestant reads currentReportInfo, which must be set beforehand. Results reach the UI
 * only through the LiveData fields.
 */
package io.wondrous.sns.nextdate

import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsNextDateAcceptedDate
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.realtime.NextDateContestantStartMessage
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.SnsClock

abstract class NextDateViewModel(
    val nextDateRepository: NextDateRepository,
    val configRepository: ConfigRepository,
    val profileRepository: ProfileRepository,
    val rxTransformer: RxTransformer,
    val appSpecifics: SnsAppSpecifics,
    val snsClock: SnsClock
) : RxViewModel() {

    /**
     * One-shot event, fired when a status fetch fails while the game is active.
     */
    protected val deactivateGameEvent = SingleEventLiveData<Void>()
    val deactivateGame = deactivateGameEvent as LiveData<Void>

    protected val nextDateFeatureData = SingleEventLiveData<SnsNextDateFeature>()
    val nextDateFeature: LiveData<SnsNextDateFeature> = nextDateFeatureData

    protected val errorMutable = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> = errorMutable

    /**
     * Emits contestant data, which may be null, only when setContestantData detects a change.
     */
    private val connectedContestantEvent = SingleEventLiveData<SnsNextDateContestantData>()
    val connectedContestant = connectedContestantEvent as LiveData<SnsNextDateContestantData>

    private val _queueCount = MutableLiveData<Int>()
    val queueCount: LiveData<Int> = _queueCount

    /**
     * Fired once for each report that completes.
     */
    private val _reportSuccess = SingleEventLiveData<Void>()
    val reportSuccess: LiveData<Void> = _reportSuccess

    protected val blindDateActivatedEvent = MutableLiveData<Boolean>()
    val blindDateActivated: LiveData<Boolean> = blindDateActivatedEvent

    /**
     * Config errors are swallowed into an empty stream, so observers just get no value.
     * replay(1).refCount() shares one upstream subscription, hands the latest config to late
     * subscribers, and drops the subscription when the last subscriber leaves.
     */
    val nextDateConfigObservable: Observable<NextDateConfig> = configRepository.nextDateConfig
        .onErrorResumeNext(Observable.empty())
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()
    val nextDateConfig: LiveData<NextDateConfig> = LiveDataUtils.toLiveDataStream(nextDateConfigObservable)


    /**
     * Kept apart from the other disposables so each new status fetch can cancel the previous one.
     */
    private var gameStatusDisposable: Disposable? = null
    var currentReportInfo: ReportInfo? = null

    private val acceptDateSubject = PublishSubject.create<SnsNextDateAcceptedDate>()
    fun doOnAcceptedDate(acceptedDate: SnsNextDateAcceptedDate) {
        acceptDateSubject.onNext(acceptedDate)
    }

    /**
     * Holds NO_CONTESTANT_ID when nobody is connected. setContestantData compares against it to
     * avoid re-emitting the same contestant.
     */
    @VisibleForTesting
    var activeContestantStreamId: Int = NO_CONTESTANT_ID

    val acceptDateSuccess: LiveData<LiveDataEvent<SnsNextDateAcceptedDate>> = LiveDataUtils.toLiveDataStream(
        acceptDateSubject
            .map {
                // Copies users and isDateParticipant into a fresh object before it is wrapped as a
                // one-shot LiveDataEvent.
                SnsNextDateAcceptedDate(it.users, it.isDateParticipant)
            }
            .map { LiveDataEvent(it) }
            .subscribeOn(Schedulers.io())
    )

    /**
     * Receives the status fetched by fetchNextDateGameStatus, along with the arguments that call
     * was given.
     */
    abstract fun onNextDateGameStatus(
        broadcastId: String,
        isGameActivated: Boolean,
        feature: SnsNextDateFeature,
        userStreamId: Int
    )

    fun fetchNextDateGameStatus(
        broadcastId: String,
        currentBroadcasterId: String,
        isGameActivated: Boolean,
        userStreamId: Int
    ) {
        if (appSpecifics.isDebugging) {
            Log.i(
                TAG, "fetchNextDateGameStatus($broadcastId, $currentBroadcasterId, " +
                    "$isGameActivated, $userStreamId)"
            )
        }
        // Cancelling the earlier request first means only the latest call's status reaches
        // onNextDateGameStatus, so a slow older response cannot overwrite a newer one.
        gameStatusDisposable?.dispose()
        gameStatusDisposable = nextDateRepository
            .getGameStatus(broadcastId, currentBroadcasterId)
            .compose(rxTransformer.composeSingleSchedulers())
            .subscribe(
                { status -> onNextDateGameStatus(broadcastId, isGameActivated, status, userStreamId) },
                { e ->
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "Error fetching next|date game status", e)
                    }
                    // A failed fetch asks an active game to deactivate. For an inactive game the
                    // error is only logged when debugging.
                    if (isGameActivated) {
                        deactivateGameEvent.call()
                    }
                }
            )
            .also { addDisposable(it) }
    }

    protected fun setContestantData(isGameActivated: Boolean, contestantData: SnsNextDateContestantData?) {
        if (appSpecifics.isDebugging) {
            Log.i(
                TAG, "setContestantData($isGameActivated, $contestantData), " +
                    "activeContestantStreamId = $activeContestantStreamId"
            )
        }

        // Emits only on a change. With the game active and stored id 5, data with streamClientId 5
        // does nothing, while id 7 stores 7 and emits. Null resets the id to -1 and emits null.
        // With the game inactive, only non-null data emits, and its id is still stored.
        if ((isGameActivated && (contestantData == null || activeContestantStreamId != contestantData.streamClientId))
                || (!isGameActivated && contestantData != null)) {
            activeContestantStreamId = contestantData?.streamClientId ?: NO_CONTESTANT_ID
            connectedContestantEvent.value = contestantData
        }
    }

    fun onBlindDateBlurEnded(broadcastId: String) {
        // Fire-and-forget: both the completion and any error are ignored.
        disposables += nextDateRepository.notifyBlurEnded(broadcastId)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    @CallSuper
    open fun onContestantEnd(isCurrentUserContestant: Boolean) {
        // Clears the active contestant whether or not the current user was the contestant.
        activeContestantStreamId = NO_CONTESTANT_ID
    }

    @CallSuper
    open fun onContestantStart(message: NextDateContestantStartMessage, isCurrentUserContestant: Boolean) {
        activeContestantStreamId = message.data.streamClientId
    }

    /**
     * Report contestant details from [currentReportInfo] to API
     */
    fun reportContestant() {
        // Without report info the call does nothing.
        val reportInfo = currentReportInfo ?: return

        // report by networkUserId
        disposables += profileRepository
            .getMiniProfileFromNetworkUserId(reportInfo.networkUserId, null)
            .map { profile -> profile.userDetails?.user?.objectId }
            .doOnError { e ->
                if (appSpecifics.isDebugging) {
                    Log.e(TAG, "Failed to get parseUserId for report Next Date contestant", e)
                }
            }
            .flatMapCompletable { parseUserId ->
                val chatParticipant = reportInfo.chatParticipantIdProvider(parseUserId)
                // A null participant fails the whole chain, so the error reaches errorResponse
                // rather than reportSuccess.
                if (chatParticipant == null) {
                    if (appSpecifics.isDebugging) {
                        Log.i(TAG, "Fail to report Next Date contestant. chatParticipantId is null")
                    }
                    Completable.error(IllegalArgumentException())
                } else {
                    nextDateRepository.reportContestant(
                        reportInfo.broadcastId,
                        reportInfo.networkUserId,
                        chatParticipant,
                        reportInfo.streamClientId
                    )
                }
            }
            .compose(rxTransformer.completableSchedulers())
            .subscribe(
                {
                    // Any failure in the chain, whether from the profile lookup, the null
                    // participant or the report call, goes to errorMutable instead.
                    _reportSuccess.call()
                },
                { e ->
                    errorMutable.value = e
                }
            )
    }

    @CallSuper
    open fun endNextDateGame() {
        activeContestantStreamId = NO_CONTESTANT_ID
        // Resets the queue through the open setter, so subclass overrides of setQueueCount also
        // see the zero.
        setQueueCount(0)
    }

    @CallSuper
    open fun setQueueCount(queueCount: Int) {
        _queueCount.value = queueCount
    }

    companion object {
        private const val TAG = "NextDateViewModel"
        /**
         * Sentinel stored in activeContestantStreamId while no contestant is active.
         */
        const val NO_CONTESTANT_ID = -1
    }

}
