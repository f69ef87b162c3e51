/*
 * Source of a stream of order authorization statuses, which callers can supply through the data
 * component builder.
 */
package sns.payments.data.google

import io.wondrous.sns.data.model.payments.AuthorizeOrderStatus
import io.reactivex.Observable

interface GoogleAuthorizeOrderUpdates {
    fun authorizeOrderStatus() : Observable<AuthorizeOrderStatus>
}
