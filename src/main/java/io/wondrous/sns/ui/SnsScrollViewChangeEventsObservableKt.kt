/*
 * Provides scrollEvents extensions that turn a NestedScrollView, or the nearest one above any
 * view, into an Observable of scroll changes, and the main-thread check run on each subscribe.
 */
@file:JvmName("SnsScrollViewChangeEventsObservableKt")

package io.wondrous.sns.ui

import android.os.Looper
import android.view.View
import androidx.annotation.CheckResult
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Observer

fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The observer gets a Disposable before onError, since the Rx Observer contract requires
        // onSubscribe first.
        observer.onSubscribe(Observable.empty<Any>().subscribe())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
        return false
    }

    return true
}

private fun View.findNestedScrollViewParent(): Maybe<View> {
    var current = this
    // The search starts at the view itself and ends empty at a root whose parent is missing or is
    // not a View.
    while (current !is NestedScrollView) {
        if (current.parent != null && current.parent is View) {
            current = current.parent as View
        } else {
            return Maybe.empty()
        }
    }
    return Maybe.just(current)
}

@CheckResult
fun View.scrollEvents(): Observable<ViewScrollChangeEvent> {
    // The ancestor is looked up when scrollEvents is called, not on subscribe. A view with no
    // NestedScrollView above it at that moment gets a stream that completes with no events.
    return findNestedScrollViewParent().flatMapObservable { nestedScrollView ->
        SnsScrollViewChangeEventsObservable(nestedScrollView as NestedScrollView)
    }
}

@CheckResult
fun NestedScrollView.scrollEvents(): Observable<ViewScrollChangeEvent> {
    return SnsScrollViewChangeEventsObservable(this)
}
