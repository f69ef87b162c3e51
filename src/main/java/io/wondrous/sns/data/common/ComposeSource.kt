package io.wondrous.sns.data.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import unnamed.EventStream
import unnamed.kza

/**
 * Represent 3 different data sources that get combined into one and cached. A new item is only
 * emitted after its followed by a change.
 */
class ComposeSource<T>(
    private val apiSource: Observable<T>,
    private val realtimeSource: EventStream<T>
) {

    /**
     * Items passed to update() enter the merged stream here, delivered on the kza.c() scheduler.
     */
    private val subjectSource = PublishSubject.create<T>()

    val value: Observable<T> by lazy {
        // An error from the API or realtime source ends only that source. Repeated equal items are
        // dropped, and late subscribers get the latest value.
        Observable
            .merge(
                apiSource.onErrorResumeNext(Observable.empty()),
                subjectSource.observeOn(kza.c()),
                realtimeSource.toObservable().onErrorResumeNext(Observable.empty())
            )
            .distinctUntilChanged()
            .replay(1)
            .refCount()
    }

    fun update(item: T) {
        subjectSource.onNext(item)
    }
}
