package com.lantabex.ads.mediator

import io.reactivex.Observable

/** A source of a AdMediator. */
interface MediatorSource {
    /**
     * Emits the current mediator list, and a new list each time the mediators change.
     */
    val mediator: Observable<List<AdMediator>>
}
