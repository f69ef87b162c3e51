/*
 * Turns the product lists from LoadProductsUseCase into Resource streams, for consumable products
 * and for payment products.
 */
package sns.payments.data.google.internal

import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.rx.toLocalResource
import javax.inject.Inject
import sns.payments.data.PaymentProductUpdatesUseCase
import io.reactivex.Observable

/**
 * Scoped, so every request within one component gets this same instance and shares the one
 * LoadProductsUseCase.
 */
@GooglePaymentsDataScope
internal class GooglePaymentProductUpdates @Inject constructor(
    private val loadProductsUseCase : LoadProductsUseCase
) : PaymentProductUpdatesUseCase {

    override fun consumableProductUpdates(): Observable<Resource<List<PaymentProduct>>> {
        // The stream is wrapped by toLocalResource before callers see it.
        return loadProductsUseCase.consumableProducts.toLocalResource()
    }

    override fun paymentProductUpdates(): Observable<Resource<List<PaymentProduct>>> {
        return loadProductsUseCase.paymentProducts.toLocalResource()
    }
}
