/*
 * Schedules one-time purchase recovery work that reuses the recovery logic of its parent worker,
 * and exposes the status of that work. Every request carries one tag, and both cancelling stale
 * work and observing status rely on that tag.
 */
package sns.payments.google.recharge.work

import android.content.Context
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import sns.payments.purchase.flow.google.work.GooglePurchaseRecoveryWorker

@Deprecated(
    message = "This class is deprecated and would be removed in future releases",
    replaceWith = ReplaceWith(
        expression = "GooglePurchaseRecoveryWorker",
        imports = ["sns.payments.purchase.flow.google.work"]
    )
)
internal class RecoverPurchasesWorker(context: Context, params: WorkerParameters) : GooglePurchaseRecoveryWorker(context, params) {

    companion object {

        const val TAG = "sns.RecoverPurchases"

        @JvmStatic
        @JvmOverloads
        fun schedule(context: Context, requestModifier: Consumer<OneTimeWorkRequest.Builder> = Consumer {}) {
            // Waits three seconds before the first run, and retries with exponential backoff
            // starting at ten seconds.
            val builder = OneTimeWorkRequest.Builder(RecoverPurchasesWorker::class.java)
                .addTag(TAG)
                .setInitialDelay(3, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)

            // Runs after the defaults, so callers can override the delay or backoff or add
            // constraints; the default consumer changes nothing.
            requestModifier.accept(builder)
            val request: WorkRequest = builder.build()

            WorkManager.getInstance(context).let {
                // Cancelling tagged work first keeps repeated calls from stacking several recovery
                // runs.
                it.cancelAllWorkByTag(TAG)
                it.enqueue(request)
            }
        }

        @JvmStatic
        fun getRecoverPurchasesWorkInfo(context: Context): LiveData<MutableList<WorkInfo>> {
            return WorkManager.getInstance(context).getWorkInfosByTagLiveData(TAG)
        }
    }
}
