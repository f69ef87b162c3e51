package io.wondrous.sns.data.economy

/**
 * A request to authorize a store order of a product with the server.
 */
interface AuthorizeOrderRequest {
    val orderId: String
    val productId: String
    val sessionId: String?
    val inAppPurchase: Boolean
}
