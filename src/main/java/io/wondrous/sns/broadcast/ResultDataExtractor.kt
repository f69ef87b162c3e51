/*
 * Returns the product list held by a Result without checking whether it succeeded.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.rx.Result

object ResultDataExtractor {

    operator fun invoke(result: Result<List<ConsumablesProduct>>): List<ConsumablesProduct> = result.data

}
