/*
 * Loads one gift product by its source and id and shares the result, splitting it into gift,
 * limit, send-count and error streams. A "do not show" state combines a config flag, whether the
 * gift is limited, and a checked value that starts from the stored preference and then follows
 * doNotShowUpdated. finishSuccess saves that checked value before passing on each spin event.
 * spinSelected and infoSelected feed PublishSubjects, so their events are lost unless
 * finishSuccess or navigateToInfo is being observed at that moment.
 */
package io.wondrous.sns.mysterywheel

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.data.rx.Result
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class GameGiftViewModel @Inject constructor(
    @Named("gg-product-source") private val productSource: GiftSource,
    @Named("gg-product-id") private val productId: String,
    private val configRepository: ConfigRepository,
    private val giftsRepository: GiftsRepository,
    private val doNotShowPreference: MysteryWheelDoNotShowPreference
) : ViewModel() {

    private val product = Product(productSource, productId)

    private val infoSubject = PublishSubject.create<Unit>()
    private val spinSubject = PublishSubject.create<Unit>()
    private val doNotShowCheckedSubject = BehaviorSubject.create<Boolean>()

    /**
     * replay(1).refCount() lets every subscriber share a single fetch and get its latest result;
     * after all subscribers leave, the next subscriber starts a new fetch.
     */
    private val productResult: Observable<Result<VideoGiftProduct>> = giftsRepository.getGift(productSource, productId)
        .toObservable()
        .subscribeOn(Schedulers.io())
        .toResult()
        .replay(1)
        .refCount()

    val gift: Observable<VideoGiftProduct> = productResult.success()
        .replay(1).refCount()

    private val sendLimitation: Observable<SendLimitation> = gift.map { it.sendLimitation }
        .replay(1).refCount()

    val isLimitedGift: Observable<Boolean> = sendLimitation
        .map { it is SendLimitation.Limited }

    val sendCount: Observable<Int> = sendLimitation
        .map { (it as? SendLimitation.Limited)?.count ?: 0 }

    val giftError: Observable<Throwable> = productResult.error()

    val navigateToInfo: Observable<Product> = infoSubject.map { product }

    private val mysteryWheelDoNotShowEnabled = configRepository.liveConfig
        .map { it.mysteryWheelDoNotShowEnabled }
        .onErrorReturnItem(false)
        .subscribeOn(Schedulers.io())

    /**
     * The checkbox is offered only when config allows it and the gift has no send limit; for
     * example, enabled true and limited true gives false. Nothing is emitted until both sources
     * have emitted, so a failed gift load means no state at all.
     */
    private val doNotShowEnabledRx = Observable.combineLatest(
        mysteryWheelDoNotShowEnabled,
        isLimitedGift
    ) { enabled, isGiftLimited -> enabled && isGiftLimited.not() }
        .subscribeOn(Schedulers.io())
        .replay(1).refCount()

    /**
     * The stored set is read on each subscription. concatWith subscribes to the BehaviorSubject
     * only after that read completes, so it replays the latest user choice and then follows later
     * ones.
     */
    private val doNotShowCheckedRx = Observable.fromCallable { doNotShowPreference.get().contains(productId) }
        .concatWith(doNotShowCheckedSubject)

    private val doNotShowStateLatest: Observable<DoNotShowState> = Observable.combineLatest(
        doNotShowEnabledRx,
        doNotShowCheckedRx,
        ::DoNotShowState
    )

    private val doNotShowState = doNotShowStateLatest.replay(1).refCount()

    val doNotShowEnabled = doNotShowState.map { it.enabled }

    val doNotShowChecked = doNotShowState.map { it.checked }

    private fun saveDoNotShowState(): Completable {
        // take(1) takes the replayed current state, so the save writes the box's present value and
        // then completes without emitting.
        return doNotShowState.take(1)
            .doOnNext {
                if (it.checked) {
                    doNotShowPreference.add(productId)
                } else {
                    doNotShowPreference.remove(productId)
                }
            }.ignoreElements()
            .subscribeOn(Schedulers.io())
    }

    fun doNotShowUpdated(selected: Boolean) {
        doNotShowCheckedSubject.onNext(selected)
    }

    fun finishSuccess(): Observable<Unit> {
        // Every spin event first saves the state and then emits the event again, so a subscriber
        // sees the event only after the write has finished.
        return spinSubject.flatMap {
            saveDoNotShowState()
                .andThen(Observable.just(it))
        }
    }

    fun infoSelected() {
        this.infoSubject.onNext(Unit)
    }

    fun spinSelected() {
        this.spinSubject.onNext(Unit)
    }

    data class DoNotShowState(
        val enabled: Boolean,
        val checked: Boolean
    )

    data class Product(
        val source: GiftSource,
        val id: String
    )
}
