package com.lantabex.ads.mediator

import io.reactivex.Observable

/** A [MediatorSource] backed by the given [mediator] stream. */
class ObservableMediatorSource(override val mediator: Observable<List<AdMediator>>): MediatorSource
