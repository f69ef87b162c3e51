package com.meetme.broadcast.util

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one subscription at a time: [swap] disposes of the held one and keeps the new one;
 * [dispose] disposes of the held one, and of any swapped in afterwards.
 */
class DisposableReference : Disposable {

    private val reference = AtomicReference<Disposable?>()

    @Volatile
    private var disposed = false

    fun swap(disposable: Disposable) {
        if (disposed) {
            disposable.dispose()
            return
        }
        reference.getAndSet(disposable)?.dispose()
        if (disposed) {
            reference.getAndSet(null)?.dispose()
        }
    }

    override fun dispose() {
        disposed = true
        reference.getAndSet(null)?.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}
