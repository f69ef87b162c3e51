package io.wondrous.sns.ui

import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.CheckResult

import unnamed.BaseDisposable
import unnamed.Observable2
import unnamed.Observer2

private class ViewTreeObserverGlobalLayoutObservable(
    private val view: View
) : Observable2<Unit>() {

    override fun subscribeActual(observer: Observer2<in Unit>) {
        // Off the main thread, checkMainThread deals with the observer and nothing is subscribed.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        // onSubscribe comes before registration, so the observer can dispose before any layout
        // callback.
        observer.onSubscribe(listener)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private class Listener(
        private val view: View,
        private val observer: Observer2<in Unit>
    ) : BaseDisposable(), ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Captured at subscribe time because the view's observer can be replaced later. onDispose
         * removes the listener from both the captured and the current observer, skipping dead ones
         * because a dead ViewTreeObserver throws.
         */
        private val vto: ViewTreeObserver = view.viewTreeObserver

        override fun onDispose() {
            (vto.takeIf { it.isAlive })?.removeOnGlobalLayoutListener(this)
            (view.viewTreeObserver.takeIf { it.isAlive })?.removeOnGlobalLayoutListener(
                this
            )
        }

        override fun onGlobalLayout() {
            // Guards against a layout callback that arrives after disposal.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}

@CheckResult
fun View.globalLayouts(): Observable2<Unit> {
    return ViewTreeObserverGlobalLayoutObservable(
        this
    )
}
