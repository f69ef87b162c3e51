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
import unnamed.Observable2
import unnamed.Schedulers

class GiftDropRateViewModel @Inject constructor(
    giftsRepository: GiftsRepository,
    args: GiftDropRateArgs
) : AbsDropRateViewModel() {

    private val productResult: Observable2<Result<VideoGiftProduct>>
    private val product: Observable2<VideoGiftProduct>
    override val productOptions: Observable2<ProductOptions>
    override val productError: Observable2<Throwable>

    private val sendLimitation: Observable2<SendLimitation>
    val isLimitedGift: Observable2<Boolean>
    val sendCount: Observable2<Int>

    init {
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
        // Unlimited gifts report 0. Their description is hidden anyway because isLimitedGift is
        // false.
        sendCount = sendLimitation.map { if (it is SendLimitation.Limited) it.count else 0 }
    }
}
