/*
 * Backs a screen that opens a mystery box with a Lottie animation. The box product is joined with
 * the user's inventory to give the title, description, count and animation URL. `useMysteryBox`
 * calls the repository, and the result is split into win details and three kinds of error. View
 * callbacks then step the animation through its segments: rocking loop, text fade, shine start,
 * shine loop. Most derived streams use `replay(1).refCount()`, so every subscriber shares one
 * upstream subscription and a late subscriber still gets the latest value.
 */
package io.wondrous.sns.consumables.mysterybox

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.consumables.ConsumablesMysteryBox
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateArgs
import io.wondrous.sns.util.extensions.isNetworkException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ConsumablesUseMysteryBoxViewModel @Inject constructor(
    args: ConsumablesMysteryBoxUseArgs,
    configRepository: ConfigRepository,
    private val giftsRepository: GiftsRepository,
    private val inventoryRepository: InventoryRepository
) : ViewModel() {

    companion object {
        private const val LOTTIE_BOX_ROCKING_LOOP_START_FRAME = "box-rocking-LOOPSTART"
        private const val LOTTIE_BOX_ROCKING_LOOP_END_FRAME = "box-rocking-LOOPEND"
        private const val LOTTIE_TEXT_FADE_FRAME = "box-gem-TEXTFADEIN"
        private const val LOTTIE_BOX_SHINE_LOOP_START_FRAME = "box-shine-LOOPSTART"
        private const val LOTTIE_BOX_SHINE_LOOP_END_FRAME = "box-shine-LOOPEND"
    }

    private val useMysteryBoxSubject = PublishSubject.create<Unit>()
    private val animationRepeatSubject = PublishSubject.create<Unit>()
    private val animationEndSubject = PublishSubject.create<Unit>()
    private val infoClickedSubject = PublishSubject.create<Unit>()

    /**
     * This is shared and replayed, so `showOpenNext` can read the current delay with `take(1)`
     * without subscribing to the config again.
     */
    private val openNextDelayMillis = configRepository.consumablesConfig
        .map { it.mysteryBoxConfig.openNextDelayMillis }
        .replay(1)
        .refCount()

    private val mysteryBox = giftsRepository.getConsumablesProductById(args.productId)
        .ofType(ConsumablesMysteryBox::class.java)
        .switchMap { product ->
            inventoryRepository.getUserInventory().map {
                // How many boxes the user's balance in the purchase currency covers
                val value = product.purchaseValue
                // Integer division gives how many whole boxes the balance buys. For example, a
                // balance of 250 at 100 per box gives a quantity of 2.
                val quantity = it.getQuantity(value.currencyCode) / value.amount.toInt()
                // The product is rebuilt with the computed quantity in place of its own. This
                // means inventory changes alone re-emit the box.
                ConsumablesMysteryBox(ConsumablesProduct(product.id, product.productSku, product.name, product.description,
                    product.productImageUrl, product.productThumbnailUrl, quantity, product.categories, product.categoryType,
                    product.promotion, product.purchaseValue, product.exchangeValue, product.humanReadableCost, product.upsellText), product.details)
            }
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    val animationUrl = mysteryBox.map { it.details.lottieAnimationUrl }
    val description = mysteryBox.map { it.description.orEmpty() }
    val quantity = mysteryBox.map { it.quantity }
    val title = mysteryBox.map { it.name }

    /**
     * `switchMapSingle` drops a pending call when the box is used again. Each Single is turned
     * into a result item so that `success()` and `error()` below can split one stream.
     */
    private val winningProductOptionIdResult = useMysteryBoxSubject
        .switchMapSingle { giftsRepository.useMysteryBox(args.productId).toResult().subscribeOn(Schedulers.io()) }
        .replay(1)
        .refCount()

    private val winningProductOptionId = winningProductOptionIdResult.success()

    val useMysteryBoxSuccess = winningProductOptionId
        .withLatestFrom(mysteryBox) { winningProductOptionId, box ->
            val winningProductOption = box.details.productOptions.getProductOption(winningProductOptionId)!!
            MysteryBoxWinArgs(
                winningProductOption.name,
                winningProductOption.awards.firstOrNull()?.amount,
                winningProductOption.thumbnail
            )
        }
        .replay(1)
        .refCount()

    private val useMysteryBoxError = winningProductOptionIdResult.error()
        .replay(1)
        .refCount()

    val errorMaintenance = useMysteryBoxError.ofType(TemporarilyUnavailableException::class.java)
        .map { Unit }

    val errorNetwork = useMysteryBoxError
        .filter { it.isErrorNetwork() }
        .map { Unit }

    /**
     * This is every error not routed to `errorMaintenance` or `errorNetwork`, so each failure
     * reaches at most one of the first two checks and the rest land here.
     */
    val errorUnknown = useMysteryBoxError
        .filter { it !is TemporarilyUnavailableException }
        .filter { !it.isErrorNetwork() }
        .map { Unit }

    // -1 repeats the segment indefinitely
    private val boxRockingLoopMarkers = useMysteryBoxSubject.map {
        ConsumablesMysteryBoxAnimMarkers(
            LOTTIE_BOX_ROCKING_LOOP_START_FRAME,
            LOTTIE_BOX_ROCKING_LOOP_END_FRAME,
            -1
        )
    }

    /**
     * After each win, the next repeat of the rocking loop emits one segment. It runs from the
     * rocking end to the text fade and plays once (repeat 0). `switchMap` restarts this wait for
     * every new win.
     */
    private val textFadeMarkers = useMysteryBoxSuccess.switchMap {
        animationRepeatSubject.map {
            ConsumablesMysteryBoxAnimMarkers(
                LOTTIE_BOX_ROCKING_LOOP_END_FRAME,
                LOTTIE_TEXT_FADE_FRAME,
                0
            )
        }.take(1)
    }

    /**
     * After a win, the next animation end emits the shine-start segment once. It is replayed
     * because `shineLoopEndMarkers` and `playYouWonAnimation` both depend on it.
     */
    private val shineLoopStartMarkers = useMysteryBoxSuccess.switchMap {
        animationEndSubject.map {
            ConsumablesMysteryBoxAnimMarkers(
                LOTTIE_TEXT_FADE_FRAME,
                LOTTIE_BOX_SHINE_LOOP_START_FRAME,
                0
            )
        }.take(1)
    }.replay(1).refCount()

    /**
     * The animation end that follows shine start emits the endless shine loop.
     */
    private val shineLoopEndMarkers = shineLoopStartMarkers.switchMap {
        animationEndSubject.map {
            ConsumablesMysteryBoxAnimMarkers(
                LOTTIE_BOX_SHINE_LOOP_START_FRAME,
                LOTTIE_BOX_SHINE_LOOP_END_FRAME,
                -1
            )
        }.take(1)
    }

    /**
     * Across one use, these emit in this order: rocking loop, text fade, shine start, shine loop.
     */
    val frameUpdates = Observable.merge(
        boxRockingLoopMarkers,
        textFadeMarkers,
        shineLoopStartMarkers,
        shineLoopEndMarkers
    )

    /**
     * The text fade segment is left out here, so it updates the markers without a play signal.
     */
    val playAnimation = Observable.merge(
        boxRockingLoopMarkers,
        shineLoopStartMarkers,
        shineLoopEndMarkers
    ).map { Unit }

    val playYouWonAnimation = shineLoopStartMarkers.map { Unit }

    val openDropRate = infoClickedSubject.withLatestFrom(mysteryBox) { _, box ->
        MysteryBoxDropRateArgs(
            box.id,
            box.name
        )
    }

    private val youWonAnimationEndSubject = PublishSubject.create<Unit>()
    /**
     * When the you-won animation ends and boxes remain, this waits the configured delay and then
     * emits once. For example, a quantity of 3 and a delay of 1500 emit after 1.5 s, while a
     * quantity of 0 emits nothing.
     */
    val showOpenNext = youWonAnimationEndSubject
        .withLatestFrom(mysteryBox) { _, box -> box.quantity > 0 }
        .switchIfTrueOrEmpty {
            openNextDelayMillis.take(1).switchMap {
                Observable.timer(it, TimeUnit.MILLISECONDS)
            }.map { Unit }
        }

    /**
     * A failure counts as a network error if either the generic network check or
     * `ConnectionFailedException` matches.
     */
    private fun Throwable.isErrorNetwork() = isNetworkException() || this is ConnectionFailedException

    fun infoClicked() {
        infoClickedSubject.emit()
    }

    /**
     * One callback drives two steps. The first end after a win starts the shine, and the second
     * starts the shine loop.
     */
    fun onAnimationEnd() {
        animationEndSubject.emit()
    }

    fun onAnimationRepeat() {
        animationRepeatSubject.emit()
    }

    fun onYouWonAnimationEnd() {
        youWonAnimationEndSubject.emit()
    }

    fun useMysteryBox() {
        useMysteryBoxSubject.emit()
    }
}
