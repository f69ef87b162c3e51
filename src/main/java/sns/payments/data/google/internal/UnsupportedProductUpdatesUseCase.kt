/*
 * Implements SubscriptionsProductUpdatesUseCase for a payment type with no product updates, so
 * each subscription fails at once with an error that names the type.
 */
package sns.payments.data.google.internal

import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.rx.Resource
import sns.payments.data.SubscriptionsProductUpdatesUseCase
import io.reactivex.Observable

internal class UnsupportedProductUpdatesUseCase(private val paymentType: PaymentType) : SubscriptionsProductUpdatesUseCase {

    /**
     * Nothing is thrown when this is called; the error reaches each subscriber when it subscribes.
     */
    override fun paymentProductUpdates(): Observable<Resource<List<PaymentProduct>>> =
        Observable.error(NotImplementedError("Unsupported paymentType=${paymentType}"))
}
