/*
 * Reports whether a consumables-product Result succeeded, suitable as a filter predicate.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.rx.Result

object IsResultSuccess {

    operator fun invoke(it: Result<List<ConsumablesProduct>>): Boolean = it.isSuccess

}
