/*
 * Returns true when the optional product id holds a value.
 */
package io.wondrous.sns.economy

import sns.option.Option

internal object IsSubscribePurchaseDefined : (Option<String>) -> Boolean {

    override fun invoke(product: Option<String>) =
            product.isDefined()
}
