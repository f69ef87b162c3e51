/*
 * Adapts a Play services Task to an RxJava Single.
 */
package io.wondrous.sns.push.fcm

import com.google.android.gms.tasks.Task
import io.reactivex.Single

/**
 * Cancellation becomes a RuntimeException, failure emits the task's exception, and success emits
 * its result; nothing is emitted once the subscriber has disposed.
 */
internal fun <T> Task<T>.toSingle() = Single.create<T> { emitter ->
    continueWith {
        if (!emitter.isDisposed) {
            when {
                it.isCanceled -> emitter.tryOnError(RuntimeException("Cancelled task"))
                !it.isSuccessful -> emitter.tryOnError(it.exception!!)
                else -> emitter.onSuccess(it.result!!)
            }
        }
    }
}
