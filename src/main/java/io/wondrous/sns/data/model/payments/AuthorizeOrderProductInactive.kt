/*
 * Authorization failure naming the store SKU and the id of its inactive product.
 */
package io.wondrous.sns.data.model.payments

data class AuthorizeOrderProductInactive(val storeSku: String, val inactiveProductId: String) : AuthorizeOrderError()
