/*
 * Drives the use-spotlight dialog from the injected product arguments and three click subjects.
 * Product fields are exposed as observables, and the info link comes from the live config. A use
 * click is throttled, sent to the spotlights repository and turned into a result. Success and
 * failure both dismiss the dialog, and a TemporarilyUnavailableException also fires its own
 * stream.
 */
package io.wondrous.sns.consumables.usespotlight

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.consumables.usespotlight.data.UseSpotlightArgs
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.SpotlightsRepository
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import sns.option.Option
import sns.option.toOption
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class ConsumablesUseSpotlightViewModel @Inject constructor(
        @Named("use-spotlight-product")
        spotlightData: UseSpotlightArgs,
        configRepository: ConfigRepository,
        spotlightsRepository: SpotlightsRepository,
        profileRepository: SnsProfileRepository)
    : ViewModel() {

    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    private val useSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    private val infoSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    /**
     * True when the current user's id equals the spotlight destination. replay(1).refCount()
     * shares one repository subscription among subscribers and hands late subscribers the last
     * value.
     */
    private val isCurrentUserAStreamer = profileRepository
            .currentUserId()
            .subscribeOn(Schedulers.io())
            .map { it == spotlightData.destination }
            .replay(1).refCount()

    private val spotlightConfig =
            configRepository.liveConfig
                    .map { it.spotlightConfig }
                    .replay(1).refCount()

    private val spotlight = Observable.just(spotlightData)
            .replay(1).refCount()

    private val infoLink = spotlightConfig
            .map { it.infoUrl.toOption() }
            .replay(1).refCount()

    // Without a destination and a broadcast there is nothing to use the spotlight on, so nothing is emitted
    private val onUseClick = useSubject
            .throttleFirst(1L, TimeUnit.SECONDS)
            .flatMap { spotlight }
            .switchMap {
                if (it.destination != null && it.broadcastId != null) {
                    // Each call gets a fresh random UUID. Because of switchMap, a click that lands
                    // while a request is still running drops the earlier request's outcome.
                    spotlightsRepository.useSpotlight(UUID.randomUUID().toString(), it.productId, it.destination, it.broadcastId)
                            .subscribeOn(Schedulers.io())
                            .andThen(Observable.just(Unit))
                } else {
                    Observable.empty()
                }
            }
            .toResult()
            .replay(1)
            .refCount()
    /**
     * Shared so the dismiss and temporarily-unavailable streams read the same failures without
     * repeating upstream work.
     */
    private val onUseClickFailure = onUseClick
            .error()
            .replay(1)
            .refCount()

    private val onTemporarilyUnavailableBoost = onUseClickFailure
            .filter { it is TemporarilyUnavailableException }
            .map { Unit }

    /**
     * The dialog closes on an explicit dismiss, on any successful use and on any failure. A
     * temporarily unavailable failure therefore both dismisses and emits on the boost stream.
     */
    private val onDismiss = Observable.merge(dismissSubject, onUseClick.success(), onUseClickFailure.map { Unit })

    private val spotlightImage = spotlight.map { it.imageUrl.orEmpty() }
    private val spotlightTitle = spotlight.map { it.name }
    private val spotlightDescription = spotlight.map { it.description.toOption() }
    private val spotlightAvailableCount = spotlight.map { it.quantity }
    private val spotlightDuration = spotlight.map { it.duration }

    /**
     * withLatestFrom drops info clicks until the link stream has emitted, so clicks are ignored
     * when no info URL is configured.
     */
    private val openInfoLink = infoSubject.withLatestFrom(infoLink.defined()) { _, link -> link }

    /**
     * Spotlight emits once, so zipWith yields a single value paired with the first streamer check.
     * For example, screenSource "viewerOverflow" and a user id unlike the destination give true,
     * while a matching id gives false.
     */
    private val isConsumablesProductUsable = spotlight.zipWith(isCurrentUserAStreamer) { spotlight, isCurrentUserAStreamer ->
        spotlight.screenSource == "viewerOverflow" && !isCurrentUserAStreamer
    }

    fun getInfoLink(): Observable<Option<String>> = infoLink

    fun getOnDismiss(): Observable<Unit> = onDismiss

    fun getOnTemporarilyUnavailableBoost(): Observable<Unit> = onTemporarilyUnavailableBoost

    fun getOpenInfoLink(): Observable<String> = openInfoLink

    fun getSpotlightAvailableCount(): Observable<Int> = spotlightAvailableCount

    fun getSpotlightDescription(): Observable<Option<String>> = spotlightDescription

    fun getSpotlightDuration(): Observable<Long> = spotlightDuration

    fun getSpotlightImage(): Observable<String> = spotlightImage

    fun getSpotlightTitle(): Observable<String> = spotlightTitle

    fun isConsumablesProductUsable(): Observable<Boolean> = isConsumablesProductUsable

    /**
     * PublishSubject does not buffer, so clicks sent before the matching output stream has a
     * subscriber are lost.
     */
    fun onDismissClick() {
        dismissSubject.onNext(Unit)
    }

    fun onInfoButtonClick() {
        infoSubject.onNext(Unit)
    }

    fun onUseClicked() {
        useSubject.onNext(Unit)
    }
}
