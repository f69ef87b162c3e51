/*
 * Loads one gift from the repository on the IO scheduler and derives the streams that the
 * drop-rate screen observes. The request is turned into a shared Result stream. Successes feed the
 * product options and the send limitation, and failures feed productError. Subscribing to any
 * exposed stream starts the shared request, and later subscribers receive the cached result.
 */
package io.wondrous.sns.droprate.gift

import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.ProductOptions
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.droprate.AbsDropRateViewModel
import javax.inject.Inject
import sns.option.toOption
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class GiftDropRateViewModel @Inject constructor(
    giftsRepository: GiftsRepository,
    args: GiftDropRateArgs
) : AbsDropRateViewModel() {

    private val productResult: Observable<Result<VideoGiftProduct>>
    private val product: Observable<VideoGiftProduct>
    override val productOptions: Observable<ProductOptions>
    override val productError: Observable<Throwable>

    private val sendLimitation: Observable<SendLimitation>
    val isLimitedGift: Observable<Boolean>
    val sendCount: Observable<Int>

    init {
        // replay(1) plus refCount lets every derived stream share one repository call while any
        // subscriber is attached. Once all subscribers leave, the upstream is disposed and the
        // next subscriber fetches again.
        productResult = giftsRepository.getGift(args.source, args.productId)
            .subscribeOn(Schedulers.io())
            .toObservable()
            .toResult()
            .replay(1)
            .refCount()

        product = productResult
            .success()
            .replay(1)
            .refCount()

        productOptions = product.map { it.productOptions.toOption() }.defined()
        productError = productResult.error()

        sendLimitation = product.map { it.sendLimitation }
        isLimitedGift = sendLimitation.map { it is SendLimitation.Limited }
        // Any limitation other than Limited yields a count of 0.
        sendCount = sendLimitation.map { if (it is SendLimitation.Limited) it.count else 0 }
    }
}
