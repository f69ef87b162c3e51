/*
 * Folds one combineLatest emission into a single value: the first item is the base value, and each
 * later item is an Option of a patch applied in order.
 */
package io.wondrous.sns.data.rx

import sns.option.Option
import io.reactivex.functions.Function

internal class PatchFunctionCombiner<T : Any> : Function<Array<Any>, T> {

    override fun apply(items: Array<Any>): T {
        var acc = items[0] as T
        val length = items.size
        if (length > 1) {
            for (i in 1 until length) {
                val each = items[i] as Option<Patch<T>>
                // A None entry is skipped and leaves acc unchanged.
                if (each.isDefined) {
                    acc = each.get().apply(acc)
                }
            }
        }

        return acc
    }
}
