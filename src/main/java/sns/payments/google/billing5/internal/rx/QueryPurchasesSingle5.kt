/*
 * Wraps the billing client's asynchronous purchase query in an RxJava Single. create hands
 * Single.create a subscribe handler, and each subscription issues one queryPurchasesAsync call for
 * the given product type. The result is the purchase list or a BillingResultException.
 */
package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import io.reactivex.SingleEmitter
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.SingleOnSubscribe
import io.reactivex.Single

internal class QueryPurchasesSingle5 private constructor() {

    companion object {
        fun create(client: BillingClient, type: String): Single<List<Purchase>> =
            Single.create(
                QueryProductDetailsOnSubscribe(client = client, type = type)
            )
    }

    class QueryProductDetailsOnSubscribe
        (private val client: BillingClient,
         private val type: String) : SingleOnSubscribe<List<Purchase>> {

        override fun subscribe(emitter: SingleEmitter<List<Purchase>>) {
            // Every subscriber starts its own query, and nothing is cached between subscriptions.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                if (!emitter.isDisposed) {
                    // 0 is the billing "OK" response code
                    if (result.responseCode == 0) {
                        emitter.onSuccess(purchases)
                    } else {
                        // Any non-zero code fails the Single and carries the whole BillingResult
                        // for inspection.
                        emitter.onError(BillingResultException(result))
                    }
                }
            }
        }
    }
}
