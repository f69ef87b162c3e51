/*
 * Authorization failure carrying the order id and store SKU of a pending order.
 */
package io.wondrous.sns.data.model.payments

data class AuthorizeOrderPending(val orderId: String, val storeSku: String) : AuthorizeOrderError()
