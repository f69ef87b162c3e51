/*
 * Base ViewModel that holds Rx subscriptions in one container and disposes them when the ViewModel
 * is cleared.
 */
package io.wondrous.sns

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

abstract class RxViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes every held item but leaves the container reusable.
        disposables.clear()
    }

    protected fun Disposable.trackDisposable() {
        addDisposable(this)
    }
}
