/*
 * Adapts a one-shot mediator lookup to a stream: one single-item list, then no completion.
 */
package com.lantabex.ads.mediator

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class SingleMediatorSource(mediator: Single<AdMediator>) : MediatorSource {
    override val mediator: Observable<List<AdMediator>> = mediator.map { listOf(it) }.toObservable().concatWith(Completable.never())
}
