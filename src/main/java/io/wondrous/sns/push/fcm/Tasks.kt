package io.wondrous.sns.push.fcm

import com.google.android.gms.tasks.Task
import unnamed.RxSingle

internal fun <T> Task<T>.toSingle() = RxSingle.create<T> { emitter ->
    continueWith {
        if (!emitter.isDisposed) {
            when {
                // Checked first because a cancelled task is also unsuccessful but carries no
                // exception.
                it.isCanceled -> emitter.tryOnError(RuntimeException("Cancelled task"))
                !it.isSuccessful -> emitter.tryOnError(it.exception!!)
                else -> emitter.onSuccess(it.result!!)
            }
        }
    }
}
