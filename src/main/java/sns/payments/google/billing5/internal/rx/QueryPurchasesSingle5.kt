package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b
import unnamed.gba
import unnamed.ot8
import unnamed.pba
import unnamed.xaa

internal class QueryPurchasesSingle5 private constructor() {

    companion object {
        fun create(client: b, type: String): xaa<List<Purchase>> =
            xaa.l(
                QueryProductDetailsOnSubscribe(client = client, type = type)
            )
    }

    class QueryProductDetailsOnSubscribe
        (private val client: b,
         private val type: String) : pba {

        override fun subscribe(emitter: gba) {
            // The callback can arrive after the subscriber has gone. The isDisposed check then
            // drops the result, so a disposed emitter never gets an emission or an error.
            client.i(ot8.a().b(type).a()) { result, purchases ->
                if (!emitter.isDisposed) {
                    // 0 is the billing "OK" response code
                    if (result.b() == 0) {
                        emitter.onSuccess(purchases)
                    } else {
                        emitter.onError(BillingResultException(result))
                    }
                }
            }
        }
    }
}
