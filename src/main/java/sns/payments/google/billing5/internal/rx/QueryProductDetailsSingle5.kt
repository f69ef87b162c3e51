package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.b as BillingClient
import com.android.billingclient.api.f as ProductDetails
import com.android.billingclient.api.g as QueryProductDetailsParams
import com.android.billingclient.api.g.b as Product

import unnamed.gba as SingleEmitter
import unnamed.pba as SingleOnSubscribe
import unnamed.xaa as Single

internal class QueryProductDetailsSingle5 {
    internal class QueryProductDetailsOnSubscribe(
        private val client: BillingClient,
        private val type: String,
        private val productIds: List<String>
    ) : SingleOnSubscribe<List<ProductDetails>> {

        /**
         * Every id is queried with the same product type, so ids of different types need separate
         * calls.
         */
        override fun subscribe(emitter: SingleEmitter<List<ProductDetails>>) {
            val params = QueryProductDetailsParams.a().apply {
                val products = productIds.map { sku ->
                    Product.a()
                        .b(sku)
                        .c(type)
                        .a()
                }
                b(products)
            }.a()
            client.f(params) { result, detailsList ->
                if (emitter.isDisposed) return@f
                // On code 0 the list is emitted as the callback gives it. Any other code becomes a
                // BillingResultException, and a disposed subscriber gets no event.
                if (result.b() == 0) {
                    emitter.onSuccess(detailsList)
                } else {
                    emitter.onError(BillingResultException(result))
                }
            }
        }
    }

    companion object {

        fun create(
            client: BillingClient,
            type: String,
            productIds: List<String>
        ): Single<List<ProductDetails>> {
            return Single.l(QueryProductDetailsOnSubscribe(client, type, productIds))
        }
    }
}
