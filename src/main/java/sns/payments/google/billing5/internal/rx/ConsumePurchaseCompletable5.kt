/*
 * Wraps consumeAsync for one purchase token in a Completable. It completes on response code 0 and
 * otherwise fails with a BillingResultException. The token passed to the callback is ignored,
 * since the wrapper already holds it.
 */
package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.BillingClient

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import com.android.billingclient.api.ConsumeParams
import io.reactivex.CompletableOnSubscribe

internal class ConsumePurchaseCompletable5 {
    internal class ConsumePurchaseOnSubscribe(
        private val client: BillingClient,
        private val token: String
    ) : CompletableOnSubscribe {

        override fun subscribe(emitter: CompletableEmitter) {
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            client.consumeAsync(params) { it, _ ->
                if (emitter.isDisposed) return@consumeAsync
                if (it.responseCode == 0) {
                    emitter.onComplete()
                } else {
                    emitter.onError(BillingResultException(it))
                }
            }
        }
    }

    companion object {
        fun create(client: BillingClient, token: String): Completable {
            return Completable.create(ConsumePurchaseOnSubscribe(client, token))
        }
    }
}
