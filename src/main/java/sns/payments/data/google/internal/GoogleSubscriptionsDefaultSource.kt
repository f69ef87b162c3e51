/*
 * Default subscription source that fetches the user's Google subscription catalog from the
 * payments repository and keeps only the Google subscription products.
 */
package sns.payments.data.google.internal

import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.payments.GoogleSubscriptionProduct
import io.wondrous.sns.data.model.payments.PaymentType
import javax.inject.Inject
import sns.live.subs.data.SubsType
import sns.payments.data.google.GoogleSubscriptionsSource
import io.reactivex.Observable

internal class GoogleSubscriptionsDefaultSource @Inject constructor(
    private val paymentsRepository: PaymentsRepository
) : GoogleSubscriptionsSource {

    override fun subscriptions(
        userId: String,
        subsType: SubsType
    ): Observable<List<GoogleSubscriptionProduct>> {
        // The repository is always asked for the GOOGLE catalog; filterIsInstance then drops other
        // product types, so a catalog with none of them emits an empty list.
        return paymentsRepository.getSubscriptionCatalog(userId, PaymentType.GOOGLE, subsType)
            .map { paymentProducts -> paymentProducts.filterIsInstance(GoogleSubscriptionProduct::class.java) }
    }
}
