/*
 * Loads one consumable product by id and splits the outcome into success and error streams for the
 * drop-rate base class. The request is shared through replay(1).refCount(). Options, name and
 * error subscribers therefore reuse one fetch while any of them stays subscribed.
 */
package io.wondrous.sns.droprate.mysterybox

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult

import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.consumables.ConsumablesMysteryBox
import io.wondrous.sns.data.model.gifts.ProductOptions
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.droprate.AbsDropRateViewModel

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class MysteryBoxDropRateViewModel @Inject constructor(
    giftsRepository: GiftsRepository,
    args: MysteryBoxDropRateArgs
) : AbsDropRateViewModel() {

    private val productResult: Observable<Result<ConsumablesMysteryBox>> =
        giftsRepository.getConsumablesProductById(args.productId)
            .ofType(ConsumablesMysteryBox::class.java)
            .toResult()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    private val product: Observable<ConsumablesMysteryBox> =
        productResult.success()
            .replay(1)
            .refCount()

    override val productOptions: Observable<ProductOptions> =
        product.map { it.details.productOptions }

    override val productError: Observable<Throwable> =
        productResult.error()

    val productName: Observable<String> =
        product.map { it.name }
}
