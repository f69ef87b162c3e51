/*
 * Runs purchase recovery as a background WorkManager job and lets callers schedule and observe
 * that job. schedule builds a one-time request tagged with TAG, cancels earlier work under that
 * tag, then enqueues the new request. createWork resolves the recovery use case only when the work
 * runs and turns its completion or error into a worker Result.
 */
package sns.payments.purchase.flow.google.work

import android.content.Context
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.services.AndroidServiceLocator
import java.util.MissingResourceException
import java.util.concurrent.TimeUnit
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent
import sns.rxjava.log.logOnEach

/**
 * Recovers user's purchases on the device.
 */
internal open class GooglePurchaseRecoveryWorker(
    context: Context,
    params: WorkerParameters
) : RxWorker(context, params) {

    override fun createWork(): Single<Result> {
        // Deferring moves the locator lookup and use-case creation to subscription time, so an
        // exception thrown while resolving them reaches onErrorReturn below instead of escaping
        // createWork.
        return Completable.defer {
            AndroidServiceLocator.requireSnsLocator(applicationContext)
                .requireService(GooglePurchaseFlowComponent::class.java)
                .createPurchaseRecoveryUseCase()
                .recoverPurchases()
        }.logOnEach(TAG, "GooglePurchaseRecoveryWorker recoverPurchases")
            .toSingle {
                // On error, a MissingResourceException gives a plain failure, and any other error
                // gives a failure whose output data holds its toString under the "error" key; no
                // path returns retry.
                Result.success()
            }.onErrorReturn { error ->
                when (error) {
                    is MissingResourceException -> Result.failure()
                    else -> Result.failure(workDataOf("error" to error.toString()))
                }
            }.logOnEach(TAG, "GooglePurchaseRecoveryWorker Result")
    }

    companion object {
        const val TAG = "sns.GooglePurchaseRecoveryWorker"

        /**
         * Schedules the worker to recover any outstanding in-app purchases in the background.
         */
        @JvmStatic
        @JvmOverloads
        fun schedule(
            context: Context,
            requestModifier: Consumer<OneTimeWorkRequest.Builder> = Consumer { /* nothing */ }
        ) {
            // The defaults are a 3-second initial delay and exponential backoff starting from
            // 10,000 ms.
            val builder = OneTimeWorkRequest.Builder(GooglePurchaseRecoveryWorker::class.java)
                .addTag(TAG)
                .setInitialDelay(3, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000, TimeUnit.MILLISECONDS)
            // The modifier runs after the defaults are set, so it can override the delay, the
            // backoff or the tags before build.
            requestModifier.accept(builder)
            val workRequest = builder.build()
            WorkManager.getInstance(context).also { workManager ->
                workManager.cancelAllWorkByTag(TAG)
                workManager.enqueue(workRequest)
            }
        }

        @JvmStatic
        fun getRecoverPurchasesWorkInfo(context: Context): LiveData<List<WorkInfo>> {
            // Observes every WorkInfo under TAG, so callers see earlier cancelled requests
            // alongside the current one.
            return WorkManager.getInstance(context).getWorkInfosByTagLiveData(TAG)
        }
    }
}
