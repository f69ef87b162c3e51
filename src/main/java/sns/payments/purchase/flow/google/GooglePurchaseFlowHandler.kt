package sns.payments.purchase.flow.google

import io.wondrous.sns.data.model.PaymentProduct
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsStartPurchaseParams

/**
 * Ties the store's purchases to the server's orders: what a purchase flow is started with for an
 * order, and which order a purchase belongs to.
 */
interface GooglePurchaseFlowHandler {

    fun createStartPurchaseParams(orderId: String, storeSku: String, product: PaymentProduct): SnsStartPurchaseParams

    /** The order the purchase flow was started for; null when the params carry none. */
    fun parseTmgOrderId(params: SnsStartPurchaseParams): String?

    /** The order the purchase belongs to; null for a purchase that is not the server's. */
    fun parseTmgOrderId(purchase: SnsPurchase): String?

    /**
     * Lets the host app replace the default handler (which it may wrap); null keeps the default.
     */
    interface Factory {
        fun create(defaultHandler: GooglePurchaseFlowHandler): GooglePurchaseFlowHandler?
    }
}
