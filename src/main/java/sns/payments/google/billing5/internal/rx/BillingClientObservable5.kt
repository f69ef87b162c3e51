package sns.payments.google.billing5.internal.rx

import com.android.billingclient.api.b as BillingClient
import com.android.billingclient.api.e as BillingResult

import io.reactivex.a as Observable

import java.util.concurrent.Callable

import unnamed.fs3 as ObservableFunction
import unnamed.gp7 as ObservableOnSubscribe
import unnamed.ro7 as ObservableEmitter
import unnamed.x70 as BillingClientStateListener

internal class BillingClientObservable5 {
    internal class StartConnectionOnSubscribe(
        val client: BillingClient
    ) : ObservableOnSubscribe<BillingClient> {

        /**
         * Emits the client once, after setup succeeds, and never completes. A later disconnect
         * ends the stream with an error.
         */
        override fun subscribe(emitter: ObservableEmitter<BillingClient>) {
            client.l(object : BillingClientStateListener {

                override fun onBillingServiceDisconnected() {
                    if (emitter.isDisposed) {
                        return
                    }
                    // Builds a result with code -1 so that a disconnect reaches subscribers as the
                    // same BillingResultException type as a failed setup.
                    val result = BillingResult.c()
                        .c(-1)
                        .b("Billing client disconnected")
                        .a()
                    emitter.tryOnError(BillingResultException(result))
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    if (emitter.isDisposed) {
                        return
                    }
                    if (result.b() == 0) {
                        emitter.onNext(client)
                    } else {
                        emitter.tryOnError(BillingResultException(result))
                    }
                }
            })
        }
    }

    companion object {
        fun create(builder: BillingClient.a): Observable<BillingClient> {
            // Each subscription builds its own client and calls c() on it when the stream ends or
            // is disposed, so connections are never shared between subscribers.
            return Observable.using(
                Callable { builder.a() },
                ObservableFunction { Observable.create(StartConnectionOnSubscribe(it)) },
                { it.c() },
            )
        }
    }
}
