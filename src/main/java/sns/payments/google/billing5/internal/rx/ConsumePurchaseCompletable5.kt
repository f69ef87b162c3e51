package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.b as BillingClient

import unnamed.eu1 as Completable
import unnamed.gu1 as CompletableEmitter
import unnamed.j22 as ConsumeParams
import unnamed.vu1 as CompletableOnSubscribe

/**
 * Wraps the consume call for one purchase token. The call is made again on every subscription.
 */
internal class ConsumePurchaseCompletable5 {
    internal class ConsumePurchaseOnSubscribe(
        private val client: BillingClient,
        private val token: String
    ) : CompletableOnSubscribe {

        override fun subscribe(emitter: CompletableEmitter) {
            val params = ConsumeParams.b()
                .b(token)
                .a()
            // The second callback argument is ignored, and only the result code decides the
            // outcome. A disposed subscriber gets no event.
            client.b(params) { it, _ ->
                if (emitter.isDisposed) return@b
                if (it.b() == 0) {
                    emitter.onComplete()
                } else {
                    emitter.onError(BillingResultException(it))
                }
            }
        }
    }

    companion object {
        fun create(client: BillingClient, token: String): Completable {
            return Completable.o(ConsumePurchaseOnSubscribe(client, token))
        }
    }
}
