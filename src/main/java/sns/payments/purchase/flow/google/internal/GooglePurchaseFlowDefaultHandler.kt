package sns.payments.purchase.flow.google.internal

import io.wondrous.sns.data.model.PaymentProduct
import javax.inject.Inject
import sns.payments.google.billing.SnsPurchase
import sns.payments.google.billing.SnsSkuType
import sns.payments.google.billing.SnsStartPurchaseParams
import sns.payments.purchase.flow.google.GooglePurchaseFlowHandler
import sns.payments.purchase.flow.google.utils.orderToObfuscatedAccountId
import sns.payments.purchase.flow.google.utils.parseTmgOrderId
import sns.payments.purchase.flow.google.utils.tmgOrderId

class GooglePurchaseFlowDefaultHandler @Inject constructor() : GooglePurchaseFlowHandler {

    /**
     * A null `subscriptionInfo` makes this an INAPP purchase; any non-null value makes it SUBS.
     */
    override fun createStartPurchaseParams(orderId: String, storeSku: String, product: PaymentProduct) =
        if (product.subscriptionInfo == null) {
            SnsStartPurchaseParams(
                skuType = SnsSkuType.INAPP,
                sku = storeSku,
                obfuscatedAccountId = orderId.orderToObfuscatedAccountId
            )
        } else {
            SnsStartPurchaseParams(
                skuType = SnsSkuType.SUBS,
                sku = storeSku,
                obfuscatedAccountId = orderId.orderToObfuscatedAccountId,
                0
            )
        }

    override fun parseTmgOrderId(params: SnsStartPurchaseParams) =
        params.obfuscatedAccountId.parseTmgOrderId()

    override fun parseTmgOrderId(purchase: SnsPurchase) =
        purchase.tmgOrderId
}
