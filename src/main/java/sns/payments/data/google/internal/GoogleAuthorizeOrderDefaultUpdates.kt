/*
 * Default authorization updates that pass the payments repository's status stream straight
 * through, with no filtering or mapping.
 */
package sns.payments.data.google.internal

import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.payments.AuthorizeOrderStatus
import javax.inject.Inject
import sns.payments.data.google.GoogleAuthorizeOrderUpdates
import io.reactivex.Observable

internal class GoogleAuthorizeOrderDefaultUpdates @Inject constructor(
    private val paymentsRepository: PaymentsRepository
) : GoogleAuthorizeOrderUpdates {

    override fun authorizeOrderStatus(): Observable<AuthorizeOrderStatus> {
        // Each call returns whatever Observable the repository gives.
        return paymentsRepository.authorizeOrderStatus()
    }
}
