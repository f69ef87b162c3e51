/*
 * A sealed root with no members, so its subclasses are fixed at compile time.
 */
package io.wondrous.sns.data.model.payments

sealed class SubscriptionProduct
