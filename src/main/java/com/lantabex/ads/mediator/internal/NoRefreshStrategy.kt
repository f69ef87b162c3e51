package com.lantabex.ads.mediator.internal

import io.reactivex.Observable

/**
 * A refresh strategy that never triggers a refresh.
 */
internal object NoRefreshStrategy : RefreshStrategy() {
    /**
     * Identifies this strategy by name.
     */
    const val NAME = "none"

    /**
     * never() neither emits nor completes, so no refresh ever fires. The countdown stays the
     * inherited empty stream.
     */
    override val trigger: Observable<Unit> = Observable.never()
}
