package io.wondrous.sns.data.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Represent 3 different data sources that get combined into one and cached. A new item is only
 * emitted after its followed by a change.
 */
class ComposeSource<T : Any>(
    private val apiSource: Observable<T>,
    private val realtimeSource: Flowable<T>
) {

    /**
     * Items passed to update() enter the merged stream here, delivered on the Schedulers.io() scheduler.
     */
    private val subjectSource = PublishSubject.create<T>()

    val value: Observable<T> by lazy {
        // An error from the API or realtime source ends only that source. Repeated equal items are
        // dropped, and late subscribers get the latest value.
        Observable
            .merge(
                apiSource.onErrorResumeNext(Observable.empty()),
                subjectSource.observeOn(Schedulers.io()),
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
