/*
 * Turns BillingClient connection setup into an Observable that owns the client's lifetime.
 * Observable.using builds a fresh client from the builder for each subscription, and
 * StartConnectionOnSubscribe starts the connection and emits that client once setup succeeds.
 * endConnection runs when the stream is disposed or terminates, so a failed setup or a disconnect
 * also closes the client.
 */
package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

import io.reactivex.Observable

import java.util.concurrent.Callable

import io.reactivex.functions.Function as ObservableFunction
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import com.android.billingclient.api.BillingClientStateListener

internal class BillingClientObservable5 {
    internal class StartConnectionOnSubscribe(
        val client: BillingClient
    ) : ObservableOnSubscribe<BillingClient> {

        override fun subscribe(emitter: ObservableEmitter<BillingClient>) {
            client.startConnection(object : BillingClientStateListener {

                override fun onBillingServiceDisconnected() {
                    if (emitter.isDisposed) {
                        return
                    }
                    // A disconnect is reported as an error with code -1 and a fixed message, which
                    // ends the stream and lets using() close the connection.
                    val result = BillingResult.newBuilder()
                        .setResponseCode(-1)
                        .setDebugMessage("Billing client disconnected")
                        .build()
                    // tryOnError is used because the stream may already have terminated; it then
                    // drops the error instead of routing it to the global RxJava error handler.
                    emitter.tryOnError(BillingResultException(result))
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    if (emitter.isDisposed) {
                        return
                    }
                    if (result.responseCode == 0) {
                        emitter.onNext(client)
                    } else {
                        emitter.tryOnError(BillingResultException(result))
                    }
                }
            })
        }
    }

    companion object {
        fun create(builder: BillingClient.Builder): Observable<BillingClient> {
            return Observable.using(
                Callable { builder.build() },
                ObservableFunction { Observable.create(StartConnectionOnSubscribe(it)) },
                { it.endConnection() },
            )
        }
    }
}
