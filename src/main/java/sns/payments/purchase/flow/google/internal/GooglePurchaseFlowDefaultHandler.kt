package sns.payments.purchase.flow.google.internal

import io.wondrous.sns.data.model.PaymentProduct
import javax.inject.Inject
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsSkuType
import sns.payments.google.billing.SnsStartPurchaseParams
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler
import sns.payments.purchase.flow.google.utils.TmgPurchaseUtils

class GooglePurchaseFlowDefaultHandler @Inject constructor() : GooglePurchaseFlowHandler {

    override fun createStartPurchaseParams(orderId: String, storeSku: String, product: PaymentProduct) =
        if (product.subscriptionInfo == null) {
            SnsStartPurchaseParams(
                skuType = SnsSkuType.INAPP,
                sku = storeSku,
                obfuscatedAccountId = TmgPurchaseUtils.getOrderToObfuscatedAccountId(orderId)
            )
        } else {
            // Only the subscription params pass the extra trailing argument.
            SnsStartPurchaseParams(
                skuType = SnsSkuType.SUBS,
                sku = storeSku,
                obfuscatedAccountId = TmgPurchaseUtils.getOrderToObfuscatedAccountId(orderId),
                0
            )
        }

    /**
     * Reverses the encoding done in createStartPurchaseParams.
     */
    override fun parseTmgOrderId(params: SnsStartPurchaseParams) =
        TmgPurchaseUtils.parseTmgOrderId(params.obfuscatedAccountId)

    override fun parseTmgOrderId(purchase: SnsPurchase) =
        TmgPurchaseUtils.getTmgOrderId(purchase)
}
