/*
 * Starts the purchase screen as a Completable. The activity is held through a Reference, which may
 * be cleared, and is read only at subscription time. launchBillingFlow returns synchronously, so
 * completion means the flow was started or skipped, not that a purchase was made.
 */
package sns.payments.google.billing5.internal.rx

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

import java.lang.ref.Reference

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class LaunchBillingFlowCompletable5 {
    internal class LaunchBillingFlowOnSubscribe(
        private val client: BillingClient,
        private val activityReference: Reference<Activity?>,
        private val params: BillingFlowParams,
    ) : CompletableOnSubscribe {

        override fun subscribe(emitter: CompletableEmitter) {
            // Checking disposal first avoids launching a screen that no subscriber is waiting on.
            if (emitter.isDisposed) {
                return
            }
            val activity = activityReference.get()
            if (activity == null) {
                // Without a live activity there is nothing to launch.
                emitter.onComplete()
            } else {
                val result = client.launchBillingFlow(activity, params)
                if (result.responseCode == 0) {
                    emitter.onComplete()
                } else {
                    // tryOnError drops the error instead of sending it to the global handler if
                    // the emitter has already terminated.
                    emitter.tryOnError(BillingResultException(result))
                }
            }
        }
    }

    companion object {

        fun create(
            client: BillingClient,
            activity: Reference<Activity?>,
            params: BillingFlowParams,
        ): Completable {
            return Completable.create(LaunchBillingFlowOnSubscribe(client, activity, params))
        }
    }
}
