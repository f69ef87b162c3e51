package com.lantabex.ads.mediator

/**
 * The status of a mediator.
 */
sealed class MediatorStatus {
    /**
     * Only Available carries a mediator. Unavailable and Error are singletons with no detail.
     */
    data class Available(val mediator: AdMediator): MediatorStatus()
    object Unavailable: MediatorStatus()
    object Error: MediatorStatus()
}
