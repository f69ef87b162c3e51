/*
 * Wraps acknowledgePurchase for one purchase token in an RxJava Completable. Each subscription
 * builds the params and calls the client. The asynchronous callback then completes on response
 * code 0, or fails with a BillingResultException that carries the full BillingResult.
 */
package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.BillingClient

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import com.android.billingclient.api.AcknowledgePurchaseParams
import io.reactivex.CompletableOnSubscribe

internal class AcknowledgePurchaseCompletable5 {
    internal class AcknowledgePurchaseOnSubscribe(
        private val client: BillingClient,
        private val token: String
    ) : CompletableOnSubscribe {

        override fun subscribe(emitter: CompletableEmitter) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build()
            client.acknowledgePurchase(params) {
                // The callback can arrive after the subscriber has disposed, and skipping it then
                // avoids emitting into an emitter nobody listens to.
                if (emitter.isDisposed) return@acknowledgePurchase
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
            return Completable.create(AcknowledgePurchaseOnSubscribe(client, token))
        }
    }
}
