/*
 * Replays a fixed one-mediator list to each subscriber at once, never completing.
 */
package com.lantabex.ads.mediator

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class StaticMediatorSource(mediator: AdMediator) : MediatorSource {
    override val mediator: Observable<List<AdMediator>> = BehaviorSubject.createDefault(listOf(mediator))
}
