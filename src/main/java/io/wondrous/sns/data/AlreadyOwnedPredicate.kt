/*
 * True only when an authorize-order status came from a request that is not an in-app purchase and
 * its result is AuthorizeOrderItemAlreadyOwned.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.payments.AuthorizeOrderItemAlreadyOwned
import io.wondrous.sns.data.model.payments.AuthorizeOrderStatus

internal object AlreadyOwnedPredicate : (AuthorizeOrderStatus) -> Boolean {
    override fun invoke(it: AuthorizeOrderStatus): Boolean =
        !it.request.inAppPurchase && it.result is AuthorizeOrderItemAlreadyOwned
}
