/*
 * Turns one SKU's product from the gifts repository into a shared stream and keeps only
 * ConsumablesKey items. From that stream it derives name, description and image URL streams for
 * the dialog.
 */
package io.wondrous.sns.consumables.key

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.consumables.ConsumablesKey
import javax.inject.Inject
import sns.option.toOption
import io.reactivex.Observable

class ConsumablesKeyViewModel @Inject constructor(
    args: ConsumablesKeyArgs,
    giftsRepository: GiftsRepository
) : ViewModel() {

    // Shared stream that replays the latest product to every subscriber
    val product: Observable<ConsumablesKey> = giftsRepository
        .consumablesProductBySku(args.productSku)
        .ofType(ConsumablesKey::class.java)
        .replay(1)
        .refCount()

    /**
     * Name is mapped directly, with no filtering, unlike the two optional fields below.
     */
    val name: Observable<String> = product.map { it.name }

    /**
     * Description is wrapped with toOption and passed through defined, so only present
     * descriptions reach the view.
     */
    val description: Observable<String> = product
        .map { it.description.toOption() }
        .defined()

    val imageUrl: Observable<String> = product
        .map { it.productImageUrl.toOption() }
        .defined()

}
