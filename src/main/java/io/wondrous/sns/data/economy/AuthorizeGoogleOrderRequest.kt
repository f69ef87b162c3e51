/*
 * Carries a Google Play order's ids, store SKU and optional session for authorization.
 */
package io.wondrous.sns.data.economy

data class AuthorizeGoogleOrderRequest(
    override val orderId: String,
    override val productId: String,
    val storeSku: String,
    override val sessionId: String? = null,
    override val inAppPurchase: Boolean = false
) : AuthorizeOrderRequest
