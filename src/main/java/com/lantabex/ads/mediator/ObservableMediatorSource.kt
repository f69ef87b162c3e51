package com.lantabex.ads.mediator

import io.reactivex.Single

/** A [MediatorSource] backed by the given [mediator] stream. */
class ObservableMediatorSource(override val mediator: Single<List<AdMediator>>): MediatorSource
