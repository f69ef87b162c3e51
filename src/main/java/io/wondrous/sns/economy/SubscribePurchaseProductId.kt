/*
 * Unwraps the optional product id, which must already be defined.
 */
package io.wondrous.sns.economy

import sns.option.Option

internal object SubscribePurchaseProductId : (Option<String>) -> String {

    override fun invoke(product: Option<String>) =
            product.get()
}
