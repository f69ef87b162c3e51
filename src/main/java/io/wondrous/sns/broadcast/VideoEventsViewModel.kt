/*
 * Relays integer video events through a view model and exposes connection interruptions as a Unit
 * stream.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class VideoEventsViewModel @Inject constructor() : ViewModel() {

    private val eventSubject = PublishSubject.create<Int>()

    /**
     * Consecutive duplicate events are dropped, so repeated 3s signal only once.
     */
    private val eventObservable = eventSubject.distinctUntilChanged().replay(1).refCount()

    // Event 3 signals an interrupted connection
    val connectionInterrupted = eventObservable
        .filter { it == 3 }
        .map { Unit }

    fun onEvent(event: Int) {
        eventSubject.onNext(event)
    }
}
