/*
 * Backs the screen shown before a broadcast starts. It turns UI actions (start, tag, share and
 * description input, face events) into Rx subjects and LiveData, combines them with live config
 * and profile streams, and exposes the results as LiveData or Observables. A start click takes the
 * latest selected tag ids and the trimmed description, asks the video repository to create the
 * broadcast, and posts either the video or an error. An unacknowledged-warning error can lead to
 * fetching user warnings, whose ids are tracked until each is acknowledged, which then fires a
 * single "acknowledged all" event. Subscriptions made here are added to the inherited disposables.
 */
package io.wondrous.sns.broadcast.start

import androidx.lifecycle.LiveData

import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.StreamDescriptionConfig
import io.wondrous.sns.data.config.StreamTaggingConfig
import io.wondrous.sns.data.exception.UserUnacknowledgedWarningException
import io.wondrous.sns.data.model.DistinctMediatorLiveData
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.model.UserWarningAcknowledgeData
import io.wondrous.sns.util.ShareUrlParams
import io.wondrous.sns.util.SingleEventLiveData

import java.util.HashSet
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.option.Option
import sns.option.toOption
import sns.tags.data.model.Tag

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Flowable
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BroadcastStartViewModel @Inject constructor(
    private val appSpecifics: SnsAppSpecifics,
    private val videoRepository: VideoRepository,
    private val configRepository: ConfigRepository,
    private val profileRepository: ProfileRepository,
    private val snsProfileRepository: SnsProfileRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    /**
     * Set asynchronously by the request started in init. It stays null until that request
     * succeeds, and remains null if it fails, because the error handler does nothing.
     */
    var guidelineUrl: String? = null

    private val startBroadcastClick: PublishSubject<Unit> = PublishSubject.create()
    private val tagsClickSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Starts with an empty list so combineLatest and withLatestFrom have a value at once;
     * otherwise a start click before any tag change would be dropped.
     */
    private val tagsSelectedSubject: BehaviorSubject<List<Tag>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Kotlin runs property initializers in declaration order, so this must come before
     * isBroadcasterSharingEnabled and navigateToShare, which read it while initializing.
     */
    private val shareUsernameAndUrl: Observable<Option<Pair<String, String>>> = createShareUserNameAndUrl()
    private val shareSelectedSubject: PublishSubject<Unit> = PublishSubject.create()

    private val acknowledgeMessageError = MutableLiveData<Throwable>()
    private val acknowledgedAllLiveData = SingleEventLiveData<Void>()
    private val broadcastErrorLiveData = MutableLiveData<Throwable>()
    private val broadcastLiveData = MutableLiveData<SnsVideo>()
    private val faceDetectedLiveData = MutableLiveData<Boolean>()
    private val streamDescriptionLiveData = DistinctMediatorLiveData<String>()
    private val streamerTipConfigLiveData = MutableLiveData<StreamerTipConfig>()
    private val userWarningsErrorLiveData = MutableLiveData<Throwable>()
    private val userWarningsLiveData = MutableLiveData<List<SnsUserWarning>>()

    /**
     * Ids of fetched warnings not yet acknowledged; refilled by onUserWarningReceived and drained
     * by onAcknowledgedSuccess.
     */
    private val lastUserWarningIds = HashSet<Int>()

    /**
     * An empty option, or a pair whose URL is empty, maps to false.
     */
    val isBroadcasterSharingEnabled: Observable<Boolean> =
        shareUsernameAndUrl.map { it.orNull()?.second?.isNotEmpty() == true }

    /**
     * distinctUntilChanged drops repeated equal configs. replay(1).refCount shares one upstream
     * subscription and hands the latest config to late subscribers while any subscriber remains;
     * once all leave, the next subscriber resubscribes upstream.
     */
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .distinctUntilChanged()
        .replay(1).refCount()

    val isFlipCameraEnabled = liveConfig.map { it.cameraFlipEnabled }

    private val streamTaggingConfig = liveConfig.map { it.liveStreamTaggingConfig }
        .replay(1).refCount()

    private val tagsEnabled: Observable<Boolean> = streamTaggingConfig.map { it.enabled }

    /**
     * Emits only after both sources have emitted, pairing the current selection with the
     * configured maximum number of selectable tags.
     */
    private val tagsSelectionParams = Observable.combineLatest(
        tagsSelectedSubject,
        streamTaggingConfig
    ) { selectedTags: List<Tag>, streamTaggingConfig: StreamTaggingConfig ->
        Pair(selectedTags, streamTaggingConfig.maxSelectableTags)
    }

    /**
     * Each tags click takes a single snapshot of the current params; take(1) stops later selection
     * changes from reopening the selection.
     */
    private val showTagsSelection = tagsClickSubject
        .flatMap { tagsSelectionParams.map { LiveDataEvent(it) }.take(1) }

    val showStreamerDescription: Observable<StreamDescriptionConfig> =
        liveConfig.map { it.streamDescriptionConfig }

    /**
     * Taps within 500 ms of an emitted tap are dropped. A tap made before the share pair has
     * arrived yields nothing, because withLatestFrom needs a prior value from the defined stream.
     */
    val navigateToShare: Observable<Pair<String, String>> = shareSelectedSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .withLatestFrom(shareUsernameAndUrl.defined()) { _, share -> share }

    init {
        // The !! throws during construction if the app definition is null; a failed URL request is
        // ignored.
        disposables.plusAssign(videoRepository.getGuidelinesUrl(appSpecifics.getAppDefinition()!!.appName)
            .subscribeOn(Schedulers.io())
            .subscribe({ url -> guidelineUrl = url }, { }))

        // Ids of the selected tags, or an empty option when none are selected
        val selectedTagIds: Observable<Option<List<String>>> = tagsSelectedSubject
            .map { tags: List<Tag> -> if (tags.isEmpty()) Option.empty() else tags.map { tag: Tag -> tag.id }.toOption() }

        // Each click reads the latest tag ids, and an empty option becomes a null tag list.
        // flatMap lets overlapping clicks each run their own request.
        disposables.plusAssign(startBroadcastClick.withLatestFrom(selectedTagIds) { _, optTagIds -> optTagIds }
            .flatMap {
                // The description is read at click time, not when the chain is built.
                videoRepository.createBroadcast(
                    getPreparedStreamDescription(),
                    it.orNull()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .onErrorResumeNext { e: Throwable ->
                        onCreateBroadcastError(e)
                        // Errors become an empty stream so the outer click chain stays subscribed;
                        // letting the error through would end it, and later clicks would do
                        // nothing.
                        Observable.empty<SnsVideo>()
                    }
            }
            .compose(rxTransformer.composeObservableSchedulers<SnsVideo>())
            .subscribe { s: SnsVideo -> broadcastLiveData.value = s })
    }

    /**
     * Pairs the current user with the defined current profile. A null or empty share URL yields an
     * empty option, which disables sharing; otherwise the pair is (formatted full name or "",
     * URL). The !! throws if the user is null.
     */
    private fun createShareUserNameAndUrl(): Observable<Option<Pair<String, String>>> {
        return Observable
            .zip(
                profileRepository.getCurrentUser().toObservable(),
                snsProfileRepository.getCurrentProfile().filterValue()
            ) { me: SnsUser?, myProfile: Profile ->
                val profileLink = appSpecifics.getShareUrl(
                    ShareUrlParams(
                        me!!.objectId,
                        null
                    )
                )
                if (profileLink.isNullOrEmpty()) {
                    Option.empty()
                } else {
                    Option.ofNullable(
                        Pair(
                            Profiles.formatFullName(myProfile).orEmpty(),
                            profileLink
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()
    }

    /**
     * The set is cleared before the request so ids from an earlier fetch cannot hold back the
     * "acknowledged all" event.
     */
    private fun fetchUserWarnings() {
        lastUserWarningIds.clear()
        disposables.plusAssign(profileRepository.getWarnings()
            .compose(rxTransformer.composeSingleSchedulers<List<SnsUserWarning>>())
            .subscribe(
                { userWarnings: List<SnsUserWarning> -> onUserWarningReceived(userWarnings) },
                { throwable: Throwable -> userWarningsErrorLiveData.value = throwable })
        )
    }

    /**
     * Strips leading and trailing characters at or below a space, e.g. "  hi \n" gives "hi"; a
     * null value gives "".
     */
    private fun getPreparedStreamDescription(): String {
        return streamDescriptionLiveData.value?.trim { it <= ' ' } ?: ""
    }

    /**
     * Example: ids {4, 7}; acknowledging 4 leaves {7} and nothing fires; acknowledging 7 empties
     * the set and fires the event. A false result keeps the id, but the event still fires if the
     * set is already empty.
     */
    private fun onAcknowledgedSuccess(warningId: Int, acknowledged: Boolean) {
        if (acknowledged) {
            lastUserWarningIds.remove(warningId)
        }

        if (lastUserWarningIds.isEmpty()) {
            acknowledgedAllLiveData.call()
        }
    }

    /**
     * Only UserUnacknowledgedWarningException checks config, reading it once through take(1). If
     * warnings are disabled, or config fails, the original error is posted as the broadcast error.
     */
    fun onCreateBroadcastError(throwable: Throwable) {
        if (throwable is UserUnacknowledgedWarningException) {
            disposables.plusAssign(liveConfig
                .map { it.isUserWarningEnabled }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ enabled ->
                    if (enabled) {
                        fetchUserWarnings()
                    } else {
                        broadcastErrorLiveData.value = throwable
                    }
                }, { broadcastErrorLiveData.value = throwable })
            )
        } else {
            broadcastErrorLiveData.value = throwable
        }
    }

    /**
     * Each warning must carry an id; a null id throws here before the LiveData is updated.
     */
    private fun onUserWarningReceived(warnings: List<SnsUserWarning>) {
        for (userWarning in warnings) {
            lastUserWarningIds.add(userWarning.warningId!!)
        }
        userWarningsLiveData.value = warnings
    }

    /**
     * retry(3) resubscribes on failure up to three more times, so the request can run four times
     * before the error reaches acknowledgeMessageError.
     */
    fun acknowledgeMessage(acknowledgeData: UserWarningAcknowledgeData) {
        disposables.plusAssign(profileRepository
            .acknowledgeMessage(
                acknowledgeData.warningId, acknowledgeData.type,
                acknowledgeData.source,
                acknowledgeData.referenceId
            )
            .retry(3)
            .compose(rxTransformer.composeSingleSchedulers<Boolean>())
            .subscribe(
                { acknowledged: Boolean -> onAcknowledgedSuccess(acknowledgeData.warningId, acknowledged) },
                { throwable: Throwable -> acknowledgeMessageError.value = throwable }
            ))
    }

    /**
     * Only signals the click; the request runs in the chain built in init.
     */
    fun createBroadcast() {
        startBroadcastClick.emit()
    }

    fun faceDetected(): LiveData<Boolean> = faceDetectedLiveData

    /**
     * Each call builds a new LiveData. When config requires a face, detection events are sampled
     * every 500 ms and their flag is emitted; otherwise true is emitted once. A config error maps
     * to false (no face required, so true), and any later error yields true. switchMap drops the
     * old inner stream when the requirement changes.
     */
    fun faceEvents(events: Flowable<FaceDetectionEvent>): LiveData<Boolean> =
        LiveDataUtils.toLiveData(
            liveConfig
                .toFlowable(BackpressureStrategy.LATEST)
                .map<Boolean> { it.requireFaceToStream }
                .onErrorReturnItem(false)
                .distinctUntilChanged()
                .switchMap<Boolean> { requireFace: Boolean ->
                    if (requireFace) {
                        events
                            .sample(500, TimeUnit.MILLISECONDS)
                            .map { it.isFaceDetected }
                    } else {
                        Flowable.just(true)
                    }
                }
                .onErrorReturnItem(true)
                .subscribeOn(Schedulers.io())
        )

    /**
     * zip waits until all three configs have emitted. The battles tip needs both battlesEnabled
     * and canStartBattle, so true and false give false. Errors are ignored, leaving the previous
     * value.
     */
    fun fetchStreamerTipConfig() {
        disposables.plusAssign(
            Observable.zip(
                liveConfig,
                configRepository.battlesConfig,
                configRepository.economyConfig
            ) { liveConfig: LiveConfig, battlesConfig: BattlesConfig, economyConfig: EconomyConfig ->
                StreamerTipConfig(
                    liveConfig.isFavoriteBlastEnabled,
                    battlesConfig.battlesEnabled && battlesConfig.canStartBattle,
                    economyConfig.isGiftsEnabled
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config: StreamerTipConfig -> streamerTipConfigLiveData.value = config }, { })
        )
    }

    fun getAcknowledgeUserWarningError(): LiveData<Throwable> = acknowledgeMessageError

    fun getAcknowledgedAll(): LiveData<Void> = acknowledgedAllLiveData

    fun getBroadcast(): LiveData<SnsVideo> = broadcastLiveData

    fun getBroadcastError(): LiveData<Throwable> = broadcastErrorLiveData

    fun showTagSelection(): Observable<LiveDataEvent<Pair<List<Tag>, Int>>> = showTagsSelection

    fun showTags(): Observable<Boolean> = tagsEnabled

    fun showSelectedTags(): Observable<List<Tag>> = tagsSelectedSubject

    fun getStreamDescription(): LiveData<String> = LiveDataUtils.toNonNull(streamDescriptionLiveData)

    fun getStreamerTipConfig(): LiveData<StreamerTipConfig> = streamerTipConfigLiveData

    fun getUserWarnings(): LiveData<List<SnsUserWarning>> = userWarningsLiveData

    fun getUserWarningsError(): LiveData<Throwable> = userWarningsErrorLiveData

    fun onDescriptionTextChanged(description: String?) {
        streamDescriptionLiveData.value = description
    }

    fun onFaceEvent(detected: Boolean) {
        faceDetectedLiveData.value = detected
    }

    fun onShareClicked() {
        shareSelectedSubject.emit()
    }

    /**
     * Works on a copy so the list the subject holds is not mutated. remove drops only the first
     * equal tag, and the list is re-emitted even when nothing was removed.
     */
    fun onTagRemoved(tag: Tag?) {
        tagsSelectedSubject.value
            ?.let { tags -> tags.toMutableList() }
            ?.also { tags ->
                tags.remove(tag)
                onTagsUpdated(tags)
            }
    }

    fun onTagsClicked() = tagsClickSubject.onNext(Unit)

    fun onTagsUpdated(tags: List<Tag>) = tagsSelectedSubject.onNext(tags)

    companion object {
        private const val MAX_RETRY_ATTEMPTS = 3
    }
}
