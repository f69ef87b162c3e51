/*
 * Contract a purchase flow fragment exposes to its host: purchase state updates, product
 * selection, an exit signal and currency display.
 */
package sns.payments.purchase

import io.wondrous.sns.data.model.PaymentProduct
import io.reactivex.Observable

interface PurchaseFlowCallback {

    fun purchaseState(): Observable<PurchaseState>

    fun onProductSelected(product: PaymentProduct)

    fun leavePurchaseFlow(): Observable<Unit>

    fun getCurrencyName(): CharSequence

    fun formattedBalance(): Observable<CharSequence>

}
