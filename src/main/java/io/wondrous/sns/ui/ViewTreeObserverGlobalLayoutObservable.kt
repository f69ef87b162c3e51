/*
 * Turns a view's global layout events into an RxJava Observable that emits Unit after each layout
 * pass, exposed as View.globalLayouts(). The listener is added on subscribe and, on dispose,
 * removed from both the tree observer captured at creation and the view's current one, because a
 * view can get a new ViewTreeObserver once attached to a window.
 */
package io.wondrous.sns.ui

import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.CheckResult

import io.reactivex.android.MainThreadDisposable
import io.reactivex.Observable
import io.reactivex.Observer

private class ViewTreeObserverGlobalLayoutObservable(
    private val view: View
) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private class Listener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), ViewTreeObserver.OnGlobalLayoutListener {
        private val vto: ViewTreeObserver = view.viewTreeObserver

        /**
         * isAlive is checked first because calling removeOnGlobalLayoutListener on a dead
         * ViewTreeObserver throws.
         */
        override fun onDispose() {
            (vto.takeIf { it.isAlive })?.removeOnGlobalLayoutListener(this)
            (view.viewTreeObserver.takeIf { it.isAlive })?.removeOnGlobalLayoutListener(
                this
            )
        }

        /**
         * The isDisposed check drops any layout callback that arrives after disposal.
         */
        override fun onGlobalLayout() {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}

/**
 * Nothing is observed until the returned Observable is subscribed, so the result must be used.
 */
@CheckResult
fun View.globalLayouts(): Observable<Unit> {
    return ViewTreeObserverGlobalLayoutObservable(
        this
    )
}
