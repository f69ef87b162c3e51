/*
 * Loads the Google subscription products for a user and subscription type.
 */
package sns.payments.data.google

import io.wondrous.sns.data.model.payments.GoogleSubscriptionProduct
import sns.live.subs.data.SubsType
import io.reactivex.Observable

interface GoogleSubscriptionsSource {
    fun subscriptions(
        userId: String,
        subsType: SubsType
    ): Observable<List<GoogleSubscriptionProduct>>

    /**
     * Wraps an existing source, which lets callers decorate or replace the default catalog.
     */
    interface Factory {
        fun create(delegate: GoogleSubscriptionsSource): GoogleSubscriptionsSource
    }
}
