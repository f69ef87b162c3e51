/*
 * Defines the backend calls for a Google purchase: authorize an order, deauthorize it by id, and
 * confirm a purchase.
 */
package sns.payments.purchase.flow.google

import io.reactivex.Completable
import io.reactivex.Observable
import io.wondrous.sns.data.economy.AuthorizeGoogleOrderRequest
import io.wondrous.sns.data.model.SnsIapPurchaseConfirmRequest
import io.wondrous.sns.data.model.payments.PaymentProductAuthorization

/**
 * Wrapper for backend services used purchase-flow.
 */
interface GooglePurchaseFlowAuth {
    fun authorizeOrder(dto: AuthorizeGoogleOrderRequest): Observable<PaymentProductAuthorization>
    fun deauthorizeOrder(orderId: String): Completable
    fun confirmPurchase(request: SnsIapPurchaseConfirmRequest): Completable


    /**
     * Returns a replacement for the given default, or null to keep the default.
     */
    interface Factory {
        fun create(delegate: GooglePurchaseFlowAuth?): GooglePurchaseFlowAuth?
    }
}
