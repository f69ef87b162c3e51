package sns.payments.purchase

import io.wondrous.sns.data.model.PaymentProduct
import unnamed.Observable2

/**
 * Fragments returned by PurchaseFlowFragmentFactory implement this too.
 */
interface PurchaseFlowCallback {

    fun purchaseState(): Observable2<PurchaseState>

    fun onProductSelected(product: PaymentProduct)

    fun leavePurchaseFlow(): Observable2<Unit>

    fun getCurrencyName(): CharSequence

    fun formattedBalance(): Observable2<CharSequence>

}
