/*
 * Turns a requested mystery gift into observable streams for a drop-rate screen. Each
 * setMysteryGiftId call feeds a subject; the gift is fetched from the repository on the IO
 * scheduler and wrapped as a result. Successes feed dropRates and the send-limit streams, and
 * failures feed giftError. Subscribe before setting an id: the subject keeps no value, so earlier
 * ids are lost.
 */
package io.wondrous.sns.mysterywheel

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

class MysteryWheelDropRateViewModel @Inject constructor(
        private val repo: GiftsRepository
) : ViewModel() {

    data class Product(val source: GiftSource, val id: String)

    private val mysteryGiftIdSubject = PublishSubject.create<Product>()
    /**
     * switchMapSingle drops a pending fetch when a newer id arrives, and replay(1) gives late
     * subscribers the last result.
     */
    private val giftResult: Observable<Result<VideoGiftProduct>> = mysteryGiftIdSubject
            .switchMapSingle { repo.getGift(it.source, it.id).subscribeOn(Schedulers.io()) }
            .toResult()
            .replay(1)
            .refCount()

    private val gift = giftResult.success().replay(1).refCount()

    val giftError: Observable<Throwable> = giftResult.error()

    internal val dropRates = gift.map { videoGift ->
        val options = videoGift.productOptions?.optionsAsList.orEmpty().sortedBy { it.exchangePrice }
        // Percent is a fraction, e.g. weights 1 and 3 give 0.25 and 0.75; with no options the list
        // is empty and nothing is divided.
        val totalWeight = options.sumBy { it.weight }.toFloat()
        options.map { option ->
            MysteryWheelDropRateItem(
                    name = option.name,
                    percent = option.weight / totalWeight
            )
        }
    }

    private val sendLimitation = gift.map {
        it.sendLimitation
    }.replay(1).refCount()

    val isLimitedGift = sendLimitation .map { it is SendLimitation.Limited }
    /**
     * Zero whenever the gift is not limited.
     */
    val sendCount = sendLimitation.map { if (it is SendLimitation.Limited) it.count else 0 }

    fun setMysteryGiftId(catalog: GiftSource, id: String) {
        mysteryGiftIdSubject.onNext(Product(catalog, id))
    }
}
