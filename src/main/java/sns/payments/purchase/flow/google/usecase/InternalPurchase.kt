/*
 * Pairs a parsed order id with the store purchase it came from.
 */
package sns.payments.purchase.flow.google.usecase

import sns.payments.google.billing.SnsPurchase

internal data class InternalPurchase(
    val tmgOrderId: String,
    val purchase: SnsPurchase
)
