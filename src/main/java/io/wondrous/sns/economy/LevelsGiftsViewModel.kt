/*
 * Turns config, private level events and gift-menu input into observable UI state: level progress,
 * header state, active boost SKUs, viewer feedback and boost animations. Level data comes from a
 * first load merged with reloads triggered by level events, and is shared as one cached profile
 * that is then split into viewer and streamer levels. Callers push UI state into subjects through
 * the setter methods. Most of these are PublishSubjects, so a value sent before anything
 * subscribes is lost. The progress type must be set before the progress, header and click streams
 * emit anything.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.latestAllTrue
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.consumables.useboost.data.ActiveBoostsSkus
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.levels.Boost
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.option.Option
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LevelsGiftsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    giftsRepository: GiftsRepository,
    private val levelRepository: LevelRepository
) : ViewModel() {

    enum class LevelProgressType {
        VIEWER, STREAMER, NONE
    }

    /**
     * The header is visible when levels or favorites are visible; isInBattle never affects
     * visibility. isFavoriteGiftsVisible is filled from the panel-minimized flag.
     */
    data class GiftMenuHeaderState(val isLevelsVisible: Boolean, val isFavoriteGiftsVisible: Boolean, val isInBattle: Boolean) {
        val isHeaderVisible: Boolean
            get() = isLevelsVisible || isFavoriteGiftsVisible
    }

    /**
     * PublishSubject, so late subscribers get no earlier type. That is why clicks and header state
     * wait for a fresh setProgressType.
     */
    private val onLevelProgressTypeSubject = PublishSubject.create<LevelProgressType>()
    private val onLevelProgressClickSubject = PublishSubject.create<Unit>()

    // Viewer feedback
    private val onShowViewerActiveFeedbackSubject = BehaviorSubject.createDefault(false)
    private val viewerTimeBoostExpirationSubject = PublishSubject.create<Option<Boost>>()
    private val streamerTimeBoostExpirationSubject = PublishSubject.create<Option<Boost>>()
    private val showTimeBoostActivateAnimationSubject = PublishSubject.create<Unit>()

    private val onFavoriteGiftsPanelMinimizedSubject = PublishSubject.create<Boolean>()
    /**
     * BehaviorSubject keeps the last source, so a new subscriber to isInBattle gets it straight
     * away.
     */
    private val giftSourceSubject = BehaviorSubject.create<GiftSource>()

    /**
     * replay(1).refCount() shares one upstream subscription and hands the last config to late
     * subscribers. Upstream is dropped once nobody subscribes.
     */
    private val consumablesConfig: Observable<ConsumablesConfig> = configRepository.consumablesConfig
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    private val isViewerFeedbackEnabled: Observable<Boolean> = consumablesConfig.map(ConsumablesConfig::viewerFeedbackEnabled)

    private val isFavoriteGiftDisabled: Observable<Boolean> = configRepository.giftsConfig.map { !it.favoritesConfig.enabled }
    /**
     * Combined by latestAllTrue from the viewer-feedback flag and the inverted favorites flag.
     */
    private val isActiveFeedbackEnabled: Observable<Boolean> = listOf(isViewerFeedbackEnabled, isFavoriteGiftDisabled)
        .latestAllTrue()
            .distinctUntilChanged()

    val viewerFeedbackLightingCount = consumablesConfig.map { it.viewerFeedbackLightingCount }

    /**
     * Shared, so one event reaches every branch below through a single repository subscription.
     */
    private val levelEvents = levelRepository.getPrivateUserEvents()
        .subscribeOn(Schedulers.io())
        .toObservable()
        .replay(1)
        .refCount()

    /**
     * Every event that is not a boost activation reloads the whole profile. switchMap drops an
     * unfinished load when a newer event arrives.
     */
    private val levelChangeEvents: Observable<UserLevelProfile> = levelEvents
        .filter { it !is LevelsBoostActivatedMessage }
        .switchMap { loadUserLevel() }

    /**
     * The side effect fires only while levelProfile is subscribed, because this chain has no other
     * subscriber.
     */
    private val timeBoostActivatedEvent = levelEvents
        .ofType(LevelsBoostActivatedMessage::class.java)
        .filter { it.boostType == ConsumablesBoostType.TIMED }
        .doOnNext { showTimeBoostActivateAnimationSubject.onNext(Unit) }
        .switchMap { loadUserLevel() }

    /**
     * The enricher runs before the type filter, so it is also applied to timed-boost messages.
     */
    val flatBoostActivated = levelEvents
        .ofType(LevelsBoostActivatedMessage::class.java)
        .map(FlatBoostActivatedEnricher(giftsRepository))
        .filter { it.boostType == ConsumablesBoostType.FLAT }

    /**
     * Failed results are filtered out, and an identical profile does not re-emit.
     */
    private val levelProfile = Observable.merge(loadUserLevel(), levelChangeEvents, timeBoostActivatedEvent)
        .toResult()
        .filter { it.isSuccess }
        .map { it.data }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * Profiles without a viewer part are skipped, so the cached viewer level stays in place.
     */
    private val viewerLevel = levelProfile
        .filter { it.viewer != null }
        .map { it.viewer }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    private val streamerLevel = levelProfile
        .filter { it.streamer != null }
        .map { it.streamer }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * NONE is dropped, so the bar keeps its last state.
     */
    val showStreamerProgressBar: Observable<Boolean> = onLevelProgressTypeSubject
        .filter { it != LevelProgressType.NONE }
        .map { it == LevelProgressType.STREAMER }

    /**
     * The viewer and streamer sources are replayed, so switching type emits the cached level at
     * once.
     */
    val levelProgress: Observable<UserLevel> = onLevelProgressTypeSubject
        .filter { it != LevelProgressType.NONE }
        .switchMap { type -> if (type == LevelProgressType.VIEWER) viewerLevel else streamerLevel }

    private val isInBattle: Observable<Boolean> = giftSourceSubject.map { it == GiftSource.BATTLES }

    /**
     * Defaults let the header emit on the first progress type. Example: setProgressType(NONE)
     * alone gives (false, true, false), and the header is still visible.
     */
    val giftMenuHeaderState: Observable<GiftMenuHeaderState> =
        Observable.combineLatest(
            onLevelProgressTypeSubject,
            onFavoriteGiftsPanelMinimizedSubject.startWith(true),
            isInBattle.startWith(false)
        ) { type: LevelProgressType, isMinimized: Boolean, inBattle: Boolean ->
            GiftMenuHeaderState(type != LevelProgressType.NONE, isMinimized, inBattle)
        }.distinctUntilChanged()

    /**
     * Only the first active boost counts. Defined boosts start an expiry timer.
     */
    private val activeViewerBoostOption = viewerLevel
        .map { Option.ofNullable(it.activeBoosts.firstOrNull()) }
        .doOnNext { if (it.isDefined()) viewerTimeBoostExpirationSubject.onNext(it) }
        .replay(1)
        .refCount()

    private val activeStreamerBoostOption = streamerLevel
        .map { Option.ofNullable(it.activeBoosts.firstOrNull()) }
        .doOnNext { if (it.isDefined()) streamerTimeBoostExpirationSubject.onNext(it) }
        .replay(1)
        .refCount()

    // Emits an empty option once the boost has run out
    private val activeViewerBoostCombinedOption = viewerTimeBoostExpirationSubject
        .switchMap { option ->
            Observable.timer(option.get().endDate - option.get().serverTimestamp, TimeUnit.MILLISECONDS)
                .map { Option.none<Boost>() }
        }
        .mergeWith(activeViewerBoostOption)
        .replay(1)
        .refCount()

    /**
     * Same as the viewer version above. Example: endDate 1,060,000 and serverTimestamp 1,000,000
     * give a 60,000 ms timer, then none. A new boost restarts the timer through switchMap.
     */
    private val activeStreamerBoostCombinedOption = streamerTimeBoostExpirationSubject
        .switchMap { option ->
            Observable.timer(option.get().endDate - option.get().serverTimestamp, TimeUnit.MILLISECONDS)
                .map { Option.none<Boost>() }
        }
        .mergeWith(activeStreamerBoostOption)
        .replay(1)
        .refCount()

    /**
     * Emits only after both combined options have emitted. Each SKU is null when no boost is
     * active.
     */
    val activeBoostsSkus = Observable.combineLatest(activeViewerBoostCombinedOption, activeStreamerBoostCombinedOption) { viewer: Option<Boost>, streamer: Option<Boost> ->
        ActiveBoostsSkus(viewer.map { it.productSku }.orNull(), streamer.map { it.productSku }.orNull())
    }

    // Viewer feedback
    val showViewerActiveItemFeedback = Observable.combineLatest(
        activeViewerBoostCombinedOption.map { it.isDefined() },
        isActiveFeedbackEnabled,
        onShowViewerActiveFeedbackSubject
    ) { hasBoost: Boolean, isEnabled: Boolean, feedbackShouldBeShown: Boolean ->
        hasBoost && isEnabled && feedbackShouldBeShown
    }

    /**
     * When the flag is false nothing passes through. Empty options are dropped, so only a real
     * boost reaches the title and time streams.
     */
    private val viewerActiveItemFeedback = onShowViewerActiveFeedbackSubject
        .switchMap { if (it) activeViewerBoostOption else Observable.empty() }
        .filter { it.isDefined() }
        .replay(1)
        .refCount()

    /**
     * A boost whose product name resolves to nothing emits no title.
     */
    val viewerActiveItemFeedbackTitle = viewerActiveItemFeedback
        .map(ViewerBoostProductName(giftsRepository))
        .filter { it.isDefined() }
        .map { it.get() }

    /**
     * Time left is measured from the server timestamp and not the device clock. Example: endDate
     * 1,060,000 and serverTimestamp 1,000,000 give 60,000.
     */
    val viewerActiveItemFeedbackTimeToEnd = viewerActiveItemFeedback.map { it.get().endDate - it.get().serverTimestamp }

    /**
     * Activation signals are relayed only after the config reports the animation as enabled.
     */
    val showTimeBoostActivateAnimation = consumablesConfig
        .map(ConsumablesConfig::timedBoostActivatedAnimationEnabled)
        .filter { it }
        .switchMap { showTimeBoostActivateAnimationSubject.hide() }

    fun onFavoriteGiftsPanelMinimized(minimized: Boolean) {
        onFavoriteGiftsPanelMinimizedSubject.onNext(minimized)
    }

    fun onLevelProgressClick() {
        onLevelProgressClickSubject.onNext(Unit)
    }

    fun setGiftSource(source: GiftSource) {
        giftSourceSubject.onNext(source)
    }

    /**
     * This drives progress, the streamer bar flag, header state and the click target.
     */
    fun setProgressType(type: LevelProgressType) {
        onLevelProgressTypeSubject.onNext(type)
    }

    /**
     * BehaviorSubject, so the last value holds even for later subscribers. It starts as false.
     */
    fun showViewerActiveFeedback(show: Boolean) {
        onShowViewerActiveFeedbackSubject.onNext(show)
    }

    /**
     * Each click carries the latest progress type. Clicks made before any type was set are dropped
     * by withLatestFrom.
     */
    val openLevelProgressView: LiveData<LiveDataEvent<LevelProgressType>> = LiveDataUtils.toLiveDataStream(
        onLevelProgressClickSubject
            .withLatestFrom(onLevelProgressTypeSubject) { _, progressType -> progressType }
            .map(::LiveDataEvent)
    )

    /**
     * Errors turn into an empty completion, so a failed load emits nothing and does not end the
     * merged profile stream.
     */
    private fun loadUserLevel(): Observable<UserLevelProfile> = levelRepository.getUserLevel("me")
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext(Observable.empty<UserLevelProfile>())
}
