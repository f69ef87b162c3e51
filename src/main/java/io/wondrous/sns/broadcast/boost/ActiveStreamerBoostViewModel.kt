/*
 * Works out whether a streamer's timed boost is running in the broadcast being watched, and
 * derives an info-label decoration and a tooltip signal from that. Callers push the broadcast, the
 * mode and the broadcaster flag through the setters into behavior subjects. Boost end times come
 * from the broadcast's metadata or from realtime activation messages, are gated on the broadcaster
 * flag, and pass only for STREAMER-category products. Each end time starts a timer that turns the
 * active flag back to false. Shared upstreams use replay(1).refCount() so their subscribers share
 * one upstream subscription and get the latest value.
 */
package io.wondrous.sns.broadcast.boost

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.now
import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import com.meetme.utils.rxjava.switchIfFalseOrElseEmpty
import io.wondrous.sns.broadcast.ActiveStreamerBoostTooltipPreference
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.broadcast.data.BroadcasterInfoDecoration
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.streamerboost.SnsStreamerBoostActivatedRealtimeMessage
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ActiveStreamerBoostViewModel @Inject constructor(
    profileRepository: SnsProfileRepository,
    giftsRepository: GiftsRepository,
    metadataRepository: MetadataRepository,
    configRepository: ConfigRepository,
    activeStreamerBoostTooltipPreference: ActiveStreamerBoostTooltipPreference
): ViewModel() {

    companion object {
        /**
         * Upper bound on the count stored in the tooltip preference; once it is reached the
         * tooltip stream emits nothing more.
         */
        private const val MAX_SHOW_STREAMER_BOOST_TOOLTIP = 5
    }

    private val isBroadcasterSubject = BehaviorSubject.create<Boolean>()
    /**
     * Starts as an empty Option, so the metadata streams have a value to switch on before any
     * broadcast is set.
     */
    private val broadcastSubject = BehaviorSubject.createDefault<Option<SnsVideo>>(Option.empty())
    private val broadcastMode = BehaviorSubject.create<BroadcastMode>()

    private val consumablesConfig = configRepository.consumablesConfig
        .replay(1).refCount()

    private val currentUserId = profileRepository.currentUserId()
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    private val generalBroadcastMetadata = broadcastSubject.switchIfDefinedOrElseEmpty {
        metadataRepository.broadcastMetadata(it.objectId)
            .toObservable()
            .subscribeOn(Schedulers.io())
    }.replay(1).refCount()

    /**
     * Unlike generalBroadcastMetadata, errors here resume as empty, so a failed lookup does not
     * terminate the boost pipeline.
     */
    private val broadcastMetadata = broadcastSubject.switchIfDefinedOrElseEmpty {
        metadataRepository.getBroadcastMetadata(it.objectId)
            .toObservable()
            .onErrorResumeNext(Observable.empty())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only the first active boost in the streamer's user level is used; a missing level or list
     * becomes an empty Option.
     */
    private val activeBoostEndTimeFromMetadata = broadcastMetadata.map {
        it.userLevel?.streamer?.activeBoosts?.firstOrNull().toOption()
    }.switchIfDefinedOrElseEmpty {
        giftsRepository.consumablesProductBySku(it.productSku)
            .filter { product -> product.categoryType == ConsumablesProductCategoryType.STREAMER }
            .map { product -> it.endDate }
    }

    /**
     * Realtime activations about the current user's own profile are dropped by the filter below.
     */
    private val activeBoostEndTimeFromRealtime = currentUserId
        .switchMap { currentUseId: String ->
            generalBroadcastMetadata
                .ofType(SnsStreamerBoostActivatedRealtimeMessage::class.java)
                .filter { it.streamerProfile.tmgUserId != currentUseId }
                .switchMap {
                    giftsRepository.consumablesProductBySku(it.sku)
                        .filter {
                            it.categoryType == ConsumablesProductCategoryType.STREAMER
                        }
                        .map { product ->
                            it.boostEndDate
                        }
                }
        }

    private val activeBoostEndTime = isBroadcasterSubject.switchIfFalseOrElseEmpty {
        Observable.merge(
            activeBoostEndTimeFromMetadata,
            activeBoostEndTimeFromRealtime
        )
    }.replay(1).refCount()

    private val streamerTimedBoostActivatedHighlightEnabled = consumablesConfig.map { it.viewer.streamerTimedBoostActivatedHighlightEnabled }
        .distinctUntilChanged()
        .replay(1).refCount()

    /**
     * switchMap restarts the timer for each new end time. For an end time 30000 ms ahead, it emits
     * true, then false after 30 s. The debounce collapses the leading false and a quick true into
     * one value.
     */
    private val isTimedBoostActive = activeBoostEndTime
        .switchMap { endTime -> Observable.timer(endTime.minus(now()), TimeUnit.MILLISECONDS).map { false }.startWith(true) }
        .startWith(false)
        .debounce(500, TimeUnit.MILLISECONDS)
        .replay(1)
        .refCount()

    // The tooltip is shown at most MAX_SHOW_STREAMER_BOOST_TOOLTIP times; the count is kept in the preference
    private val showTimedBoostDecorationTooltip =
        isTimedBoostActive.withLatestFrom(broadcastMode) { isActive, mode ->
            var shouldShowTooltip = activeStreamerBoostTooltipPreference.get()
            // The preference is read and incremented only when the boost is active in Default
            // mode. withLatestFrom drops activity changes until a mode has been set, and the
            // result is reduced to a Unit signal.
            if (isActive &&
                mode == BroadcastMode.Default &&
                shouldShowTooltip < MAX_SHOW_STREAMER_BOOST_TOOLTIP
            ) {
                shouldShowTooltip++
                activeStreamerBoostTooltipPreference.set(shouldShowTooltip)
                true
            } else false
        }.filter { it }.map { }

    /**
     * Emits only after the config, the mode and the active flag have each produced a value.
     */
    private val infoLabelDecoration =
        Observable.combineLatest(streamerTimedBoostActivatedHighlightEnabled, broadcastMode, isTimedBoostActive) { enabled, mode, isActive ->
            BroadcasterInfoDecoration(mode, enabled && isActive)
        }

    fun getInfoLabelDecoration() = infoLabelDecoration
    fun getShowTimedBoostDecorationTooltip() = showTimedBoostDecorationTooltip
    fun isTimedBoostActive() = isTimedBoostActive

    /**
     * A null broadcast becomes an empty Option, which switches the metadata streams to empty.
     */
    fun setBroadcast(broadcast: SnsVideo?) {
        broadcastSubject.onNext(broadcast.toOption())
    }

    fun setBroadcastMode(mode: BroadcastMode) {
        broadcastMode.onNext(mode)
    }

    fun setIsBroadcaster(isBroadcaster: Boolean) {
        isBroadcasterSubject.onNext(isBroadcaster)
    }
}
