/*
 * Returns true when the optional lockable gift holds a value.
 */
package io.wondrous.sns.economy

import sns.option.Option

internal object HasNonEmptyProduct : (Option<LockableVideoGiftProduct>) -> Boolean {

    override fun invoke(product: Option<LockableVideoGiftProduct>) =
            product.nonEmpty()
}
