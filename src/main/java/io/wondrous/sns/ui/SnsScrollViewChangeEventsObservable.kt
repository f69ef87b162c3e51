/*
 * Emits NestedScrollView scroll changes as an Observable while letting many subscribers share the
 * view's single scroll listener slot. Each subscription checks the main thread, reuses or installs
 * a CompositeListener kept in a view tag, and registers an ObservableListener in it. Disposing a
 * subscription removes its listener from the composite, which stays on the view for later
 * subscribers.
 */
package io.wondrous.sns.ui

import androidx.core.widget.NestedScrollView
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent
import sns.common.ui.R
import io.reactivex.android.MainThreadDisposable
import io.reactivex.Observable
import io.reactivex.Observer

internal class SnsScrollViewChangeEventsObservable constructor(
    private val view: NestedScrollView
) : Observable<ViewScrollChangeEvent>() {

    override fun subscribeActual(observer: Observer<in ViewScrollChangeEvent>) {
        // Off the main thread, checkMainThread has already sent an error to the observer, so
        // nothing is registered.
        if (!checkMainThread(observer)) {
            return
        }
        // NestedScrollView keeps a single scroll listener, so one shared listener is stored in a view tag
        val compositeListener: CompositeListener
        if (view.getTag(R.id.sns_nested_scroll_view_composite_listener) != null) {
            compositeListener =
                view.getTag(R.id.sns_nested_scroll_view_composite_listener) as CompositeListener
        } else {
            compositeListener = CompositeListener()
            val scrollView = view
            scrollView.setOnScrollChangeListener(compositeListener)
            scrollView.setTag(R.id.sns_nested_scroll_view_composite_listener, compositeListener)
        }
        observer.onSubscribe(ObservableListener(compositeListener, observer))
    }

    private class CompositeListener : NestedScrollView.OnScrollChangeListener {

        val listeners = mutableListOf<NestedScrollView.OnScrollChangeListener>()

        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Dispatch walks a copy of the list, so a subscriber that disposes during its own
            // callback can remove itself without breaking the loop.
            for (listener in listeners.toList()) {
                listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        }

        fun addListener(listener: NestedScrollView.OnScrollChangeListener) {
            listeners.add(listener)
        }

        fun removeListener(listener: NestedScrollView.OnScrollChangeListener) {
            listeners.remove(listener)
        }
    }

    private class ObservableListener constructor(
        private val compositeListener: CompositeListener,
        private val observer: Observer<in ViewScrollChangeEvent>
    ) : MainThreadDisposable(), NestedScrollView.OnScrollChangeListener {

        init {
            // Registration happens in the constructor, before onSubscribe passes this disposable
            // to the observer.
            compositeListener.addListener(this)
        }

        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Stops an event delivered after disposal but before onDispose has removed this
            // listener.
            if (!isDisposed) {
                observer.onNext(ViewScrollChangeEvent(v, scrollX, scrollY, oldScrollX, oldScrollY))
            }
        }

        override fun onDispose() {
            compositeListener.removeListener(this)
        }
    }
}
