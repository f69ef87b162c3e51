package com.lantabex.ads.mediator

import io.reactivex.Single

/** A source of a AdMediator. */
interface MediatorSource {
    /**
     * Emits the whole mediator list once, as a single value.
     */
    val mediator: Single<List<AdMediator>>
}
