/*
 * Loads consumable products for an inventory and assets base URL, converting the repository stream
 * with toResult.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.rx.Result
import io.reactivex.ObservableSource

class ConsumablesProductsLoader(
    private val giftsRepository: GiftsRepository
) {

    operator fun invoke(
        pair: Pair<UserInventory, String?>
    ): ObservableSource<Result<List<ConsumablesProduct>>> {
        // The base URL must be non-null here or the !! throws a NullPointerException;
        // AssetsBaseUrlPresent tests this condition.
        return giftsRepository.getConsumablesProducts(pair.first, pair.second!!).toResult()
    }

}
