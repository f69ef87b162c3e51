/*
 * Fetches ProductDetails for a list of product ids as an RxJava Single. Each id becomes a Product
 * entry with the same product type, and the query is sent with queryProductDetailsAsync. The
 * callback emits the returned list on response code 0, or a BillingResultException otherwise.
 */
package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.Single

internal class QueryProductDetailsSingle5 {
    internal class QueryProductDetailsOnSubscribe(
        private val client: BillingClient,
        private val type: String,
        private val productIds: List<String>
    ) : SingleOnSubscribe<List<ProductDetails>> {

        override fun subscribe(emitter: SingleEmitter<List<ProductDetails>>) {
            // All products in one query share the type, a Google product type string like those
            // returned by toGoogleProductType, so mixed types need separate queries.
            val params = QueryProductDetailsParams.newBuilder().apply {
                val products = productIds.map { sku ->
                    Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(type)
                        .build()
                }
                setProductList(products)
            }.build()
            client.queryProductDetailsAsync(params) { result, detailsList ->
                if (emitter.isDisposed) return@queryProductDetailsAsync
                if (result.responseCode == 0) {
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
            return Single.create(QueryProductDetailsOnSubscribe(client, type, productIds))
        }
    }
}
