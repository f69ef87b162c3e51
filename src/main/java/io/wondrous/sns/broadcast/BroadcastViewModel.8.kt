package io.wondrous.sns.broadcast

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.OptionalBoolean
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.emit
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import unnamed.AndroidSchedulers
import io.reactivex.functions.BiFunction
import unnamed.Schedulers
import io.reactivex.subjects.PublishSubject
import unnamed.Subject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.ViewerStreamingConfig
import io.wondrous.sns.data.exception.UnauthorizedException
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsBroadcastPermissions
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.diamondMilestone.DiamondMilestoneMessage
import io.wondrous.sns.data.model.goals.SnsGoalsFeature
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse
import io.wondrous.sns.data.model.metadata.SnsBroadcastFeature
import io.wondrous.sns.data.model.polls.SnsPollsFeature
import io.wondrous.sns.util.SingleEventLiveData
import java.util.ArrayDeque
import java.util.Deque
import java.util.concurrent.TimeUnit
import sns.option.Option
import sns.tags.data.SnsTagsRepository
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag
import kotlin.Pair
import kotlin.jvm.JvmField
import unnamed.SnsClock

/**
 * View model holding the business logic and data repositories of a broadcast.
 */
class BroadcastViewModel(
    private val appSpecifics: SnsAppSpecifics,
    internal val videoRepository: VideoRepository,
    internal val metadataRepository: MetadataRepository,
    private val snsClock: SnsClock,
    private val bouncerRepository: BouncerRepository,
    private val profileRepository: ProfileRepository,
    private val tagsRepository: SnsTagsRepository
) : RxViewModel() {

    private val broadcastLikesLiveData: MutableLiveData<Int> = MutableLiveData()
    private val guestStreamCooldown: MutableLiveData<Long> = MutableLiveData()
    private val goalLiveData: MutableLiveData<SnsGoalsFeature?> = MutableLiveData()
    private val broadcastFeaturePair: MutableLiveData<Pair<SnsVideo, List<SnsBroadcastFeature>>> = MutableLiveData()
    private val fetchedBroadcastErrorLiveData: MutableLiveData<Throwable> = MutableLiveData()
    private val unauthorizedLiveData: SingleEventLiveData<Void> = SingleEventLiveData()
    private val showContentGuidelinesForViewerLiveData: MutableLiveData<SnsBroadcastPermissions> = MutableLiveData()
    private val generateViewerTipSubject: Subject<Boolean> = PublishSubject.create<Boolean>()
    private val showDiamondViewSubject: Subject<Boolean> = PublishSubject.create<Boolean>()
    private val videoData: MutableLiveData<SnsVideo> = MutableLiveData()
    private val freeGift: MutableLiveData<Any> = MutableLiveData()
    private val freeGiftSentLiveData: MutableLiveData<String> = MutableLiveData()
    internal val broadcastBouncerStatus: MutableLiveData<OptionalBoolean> = MutableLiveData()
    private val isBouncerLiveData: MediatorLiveData<Boolean> = MediatorLiveData()
    private val heartIconLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val viewerData: MutableLiveData<Int> = MutableLiveData()
    private val diamondData: MutableLiveData<Int> = MutableLiveData()
    private val broadcasterDiamondData: MutableLiveData<Int> = MutableLiveData()
    private val favoriteData: MutableLiveData<Int> = MutableLiveData()
    private val showEditDescriptionLiveData: MutableLiveData<LiveDataEvent<Int?>> = MutableLiveData()
    private val topFansLiveData: MutableLiveData<List<SnsTopFan>> = MutableLiveData()
    private val topThreeFans: MutableLiveData<Triple<SnsTopFan?, SnsTopFan?, SnsTopFan?>> = MutableLiveData()
    private val features: MutableList<SnsBroadcastFeature> = mutableListOf()
    private val isBroadcastLifeSubject = PublishSubject.create<String>()

    private val userWarningsQueue: Deque<SnsUserWarning> = ArrayDeque()
    var broadcasterVideoEncoderConfig: String? = null
        private set
    private val fetchGesturesProductsSubject: Subject<Unit>
    val fetchedBroadcast: LiveData<SnsVideo>
    val giftAudioState: LiveData<Boolean>
    val heartsStatus: LiveData<Any>
    val challengesLivePlacementVisible: Observable<Boolean>
    val challengesBattlesPlacementVisible: Observable<Boolean>
    val followingState: Observable<Option<FollowState>>
    private var bouncersEnabled: Boolean = false
    var broadcastCategory: String? = null
        private set
    var broadcastSource: String? = null
        private set
    var broadcastTransitionContext: String? = null
        private set
    var goalsAutoHideDuration: Int = 0
        private set
    private var heartbeatConfigValue: HeartbeatConfig? = null

    // Set by checkBouncers(): TRUE when the current user has no bouncers yet
    @JvmField
    var shouldShowBouncerEducationOnNextBlock: OptionalBoolean = OptionalBoolean.UNDEFINED
    val enableDualStreamMode: Observable<DualStreamMode>
    val hdStreamQualityEnabled: Observable<Boolean>
    val hdStreamEnabledToast: Observable<Boolean>
    val chatTypeChangedMessage: Observable<Boolean>
    private val liveConfig: Observable<LiveConfig>
    val battle: Observable<Option<SnsBattle>>
    val currentBroadcast: Observable<Option<SnsVideo>>
    val broadcastMode: Observable<BroadcastMode>
    val diamondMilestone: Observable<DiamondMilestoneMessage>

    var guidelineUrl: String? = null
        private set
    private var viewerStreamingConfig: ViewerStreamingConfig? = null
    private var descriptionMaxLength: Int? = null
    private var lastVideoChangeReason: String? = null
    private val gesturesProductsFlowable: Flowable<List<GestureProduct>>

    fun checkBouncers() {
        // With bouncers disabled the flag is settled at once, with no request.
        if (!bouncersEnabled) {
            shouldShowBouncerEducationOnNextBlock = OptionalBoolean.FALSE
            return
        }
        // A page size of 1 is enough because only emptiness matters. A failed lookup becomes an
        // empty list, so errors also lead to TRUE.
        disposables += profileRepository.currentUser
            .flatMap { bouncerRepository.getBouncers(it.objectId, null, 1) }
            .map { it.items }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                shouldShowBouncerEducationOnNextBlock =
                    if (result.isEmpty()) OptionalBoolean.TRUE else OptionalBoolean.FALSE
            }
    }

    fun checkBroadcastPermissionsForViewerBroadcasting() {
        val value = showContentGuidelinesForViewerLiveData.value
        // Requires viewerStreamingConfig to be set before this is called; the !! throws otherwise.
        val viewerStreamingGuidelinesEnabled = viewerStreamingConfig!!.isGuidelinesEnabled
        // With guidelines off and permissions already known, the cached value is posted again so
        // observers fire without a new request. Any other case fetches fresh permissions.
        if (!viewerStreamingGuidelinesEnabled && value != null) {
            showContentGuidelinesForViewerLiveData.value = value
        } else {
            disposables += videoRepository.getUserBroadcastPermissions(appSpecifics.appDefinition.appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { permissions ->
                    // Seconds left until the viewer may stream again
                    val cooldown = permissions.canStreamTimestampInSeconds -
                        TimeUnit.MILLISECONDS.toSeconds(snsClock.currentTime())
                    // A cooldown is only shown while guidelines are enabled. For example,
                    // canStreamTimestampInSeconds = 1000 and a clock of 940_500 ms (940 s) gives
                    // 60 s. With guidelines off, the permissions are posted even if a cooldown
                    // remains.
                    if (cooldown > 0L && viewerStreamingGuidelinesEnabled) {
                        guestStreamCooldown.value = cooldown
                    } else {
                        showContentGuidelinesForViewerLiveData.value = permissions
                    }
                }
        }
    }

    fun checkDiamondVisibility() {
        // Only signals a check; visibility is decided by whatever consumes showDiamondViewSubject.
        showDiamondViewSubject.onNext(true)
    }

    fun checkForUserWarning() {
        disposables += profileRepository.warnings
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(emptyList())
            .subscribe { list ->
                userWarningsQueue.addAll(list)
                // Warnings accumulate across calls. Entries from repeated fetches are appended
                // again, not merged.
                sendNextUserWarning()
            }
    }

    fun checkIsBroadcastActive(broadcastId: String) {
        isBroadcastLifeSubject.onNext(broadcastId)
    }

    fun clearBroadcastMetadataCache(broadcastId: String) {
        metadataRepository.clearBroadcastMetadataCache(broadcastId)
    }

    fun consumeVideoChangeReason(): String? {
        // Read-once: the reason is cleared here, so a second call returns null until the next
        // change.
        val lastVideoChangeReason = this.lastVideoChangeReason
        this.lastVideoChangeReason = null
        return lastVideoChangeReason
    }

    fun editDescriptionClicked() {
        // The event carries null when no maximum length has been set.
        showEditDescriptionLiveData.value = LiveDataEvent(descriptionMaxLength)
    }

    fun endGoal() {
        // The goal is cleared for observers before its feature is dropped from the list.
        goalLiveData.value = null
        removeFeature(SnsGoalsFeature::class.java)
    }

    fun endPoll() {
        removeFeature(SnsPollsFeature::class.java)
        // Ending a poll always returns the mode to Default.
        updateBroadcastMode(BroadcastMode.Default)
    }

    fun fetchBroadcast(broadcastId: String) {
        val broadcast = videoRepository
            .getBroadcast(broadcastId)
            .flatMap {
                // The broadcast is emitted only after the tag update completes. A failed tag
                // update fails the whole fetch.
                updateStreamTags(it).toSingleDefault(it)
            }
            .subscribeOn(Schedulers.io())
        val metadata = metadataRepository
            .getBroadcastMetadata(broadcastId)
            .subscribeOn(Schedulers.io())
        // Both the broadcast and its metadata must succeed. The first failure from either goes to
        // the error handler, and no pair is posted.
        disposables += Single.zip(
            broadcast,
            metadata,
            BiFunction { video: SnsVideo, metadataResponse: BroadcastMetadataResponse -> video to metadataResponse })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair -> broadcastFeaturePair.value = Pair(pair.first, pair.second.features) },
                { throwable ->
                    if (throwable is UnauthorizedException) {
                        // Unauthorized failures go only to the one-shot event, never to
                        // fetchedBroadcastErrorLiveData.
                        unauthorizedLiveData.call()
                    } else {
                        fetchedBroadcastErrorLiveData.value = throwable
                    }
                })
    }

    fun fetchGesturesList() {
        // Fetching is driven by this subject; gesturesProductsFlowable reacts to each emission.
        fetchGesturesProductsSubject.emit()
    }

    fun fetchTopFans(broadcastId: String, score: String, pageSize: Int) {
        disposables += videoRepository.getTopFans(broadcastId, score, pageSize)
            .onErrorReturnItem(ArrayList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items -> topFansLiveData.setValue(items) }
    }

    fun generateViewerTip() {
        generateViewerTipSubject.onNext(true)
    }

    val allTags: Observable<List<Tag>>
        get() = tagsRepository.getTags(TagsSource.VIDEO)
            .onErrorReturnItem(emptyList())

    val battleFeatureBroadcastId: String?
        get() {
            // Only the first battle feature counts. Returns null when no battle feature is
            // present.
            for (feature in features) {
                if (feature is SnsBattlesFeature) {
                    return feature.battle.leftStreamer.broadcastId
                }
            }
            return null
        }

    val bouncerStatus: LiveData<Boolean>
        get() = isBouncerLiveData

    val bouncerStatusForBroadcast: LiveData<OptionalBoolean>
        get() = broadcastBouncerStatus

    val broadcastData: LiveData<SnsVideo>
        get() = LiveDataUtils.toNonNull(videoData)

    val broadcastDiamonds: LiveData<Int>
        get() = diamondData

    val broadcastFavorites: LiveData<Int>
        get() = LiveDataUtils.toNonNull(favoriteData)

    val broadcastFreeGift: LiveData<Any>
        get() = freeGift

    val broadcastLikes: LiveData<Int>
        get() = LiveDataUtils.toNonNull(broadcastLikesLiveData)

    val broadcastTopFans: LiveData<Triple<SnsTopFan?, SnsTopFan?, SnsTopFan?>>
        get() = LiveDataUtils.toNonNull(topThreeFans)

    val broadcastViewer: LiveData<Int>
        get() = viewerData

    val broadcasterDiamonds: LiveData<Int>
        get() = LiveDataUtils.toNonNull(broadcasterDiamondData)

    val fetchedBroadcastError: LiveData<Throwable>
        get() = fetchedBroadcastErrorLiveData

    val freeGiftSent: LiveData<String>
        get() = freeGiftSentLiveData

    val gesturesProducts: LiveData<List<GestureProduct>>
        get() = LiveDataUtils.toLiveDataStream(gesturesProductsFlowable)

    val goal: LiveData<SnsGoalsFeature?>
        get() = goalLiveData

    val heartIcon: LiveData<Boolean>
        get() = heartIconLiveData

    // Served from the cached value once the live config has delivered it
    val heartbeatConfig: Observable<HeartbeatConfig>
        get() {
            // Copied to a local so the null check holds for the returned value. Until the first
            // config arrives, every access goes through liveConfig and overwrites the cache.
            val heartbeatConfigValue = this.heartbeatConfigValue
            return if (heartbeatConfigValue != null) {
                Observable.just(heartbeatConfigValue)
            } else {
                liveConfig
                    .map { it.heartbeatConfig }
                    .doOnNext { config ->
                        if (appSpecifics.isDebugging) {
                            Log.i("BroadcasterViewModel", "Cached Heartbeat Config")
                        }
                        this.heartbeatConfigValue = config
                    }
            }
        }
}
