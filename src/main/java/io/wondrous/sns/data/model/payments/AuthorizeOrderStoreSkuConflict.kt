/*
 * Authorization failure carrying the list of store SKUs reported as already used.
 */
package io.wondrous.sns.data.model.payments

data class AuthorizeOrderStoreSkuConflict(val usedStoreSkus: List<String>) : AuthorizeOrderError()
