/*
 * Deauthorizes stored orders older than five minutes, and removes given order ids from storage;
 * both are returned as Completables. Cleanup reads the stored list once and calls the auth flow
 * for each eligible order, but it does not delete those orders itself.
 */
package sns.payments.purchase.flow.google.storage

import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowScope
import sns.rxjava.log.logOnEach

@GooglePurchaseFlowScope
class OrderIdsManager @Inject constructor(
    private val orderIdsStorage: OrderIdsStorage,
    private val authFlow: GooglePurchaseFlowAuth
) {

    fun cleanupOrderIds(): Completable = orderIdsStorage.orders()
        .logOnEach("sns-purchase-flow-google", "cleanupOrderIds orders")
        .flatMapCompletable { orders ->
            Observable.fromIterable(orders)
                .filter { it.canDeauthorize() }
                .flatMapCompletable {
                    // Each deauthorization error is swallowed, so one failure does not stop the
                    // other orders.
                    authFlow.deauthorizeOrder(it.orderId)
                        .logOnEach("sns-purchase-flow-google", "cleanupOrderIds deauth orderId=$it result")
                        .onErrorComplete()
                }
        }
        .onErrorComplete()

    /**
     * An empty list completes without touching storage.
     */
    fun removeOrderIds(orderIds: List<String>): Completable = if (orderIds.isEmpty()) {
        Completable.complete()
    } else {
        Completable.fromCallable { orderIdsStorage.delete(orderIds) }
    }
}
