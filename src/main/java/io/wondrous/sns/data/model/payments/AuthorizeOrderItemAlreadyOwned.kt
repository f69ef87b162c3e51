/*
 * Authorization failure reporting that the item with this store SKU is already owned.
 */
package io.wondrous.sns.data.model.payments

data class AuthorizeOrderItemAlreadyOwned(val storeSku: String): AuthorizeOrderError()
