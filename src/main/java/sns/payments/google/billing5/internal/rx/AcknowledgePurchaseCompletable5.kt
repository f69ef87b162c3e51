package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.b as BillingClient

import unnamed.eu1 as Completable
import unnamed.gu1 as CompletableEmitter
import unnamed.p9 as AcknowledgePurchaseParams
import unnamed.vu1 as CompletableOnSubscribe

/**
 * Wraps the acknowledge call for one purchase token. The call is made again on every subscription.
 */
internal class AcknowledgePurchaseCompletable5 {
    internal class AcknowledgePurchaseOnSubscribe(
        private val client: BillingClient,
        private val token: String
    ) : CompletableOnSubscribe {

        override fun subscribe(emitter: CompletableEmitter) {
            val params = AcknowledgePurchaseParams.b()
                .b(token)
                .a()
            // Once the subscriber has disposed, no event is sent. A code of 0 completes, and any
            // other code becomes a BillingResultException.
            client.a(params) {
                if (emitter.isDisposed) return@a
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
            return Completable.o(AcknowledgePurchaseOnSubscribe(client, token))
        }
    }
}
