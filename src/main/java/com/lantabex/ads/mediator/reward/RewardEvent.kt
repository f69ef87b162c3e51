/*
 * Events a rewarded ad reports, sealed so a when expression can cover each case.
 */
package com.lantabex.ads.mediator.reward

sealed class RewardEvent {
    data class Ready(internal val data: Any? = null) : RewardEvent()

    data class Error(internal val error: Throwable) : RewardEvent()
    data class Displayed(internal val data: Any? = null) : RewardEvent()
    /**
     * Its payloads, unlike the other events', are public.
     */
    data class RevenuePaid(val data: Any?, val additionalData: Any? = null) : RewardEvent()
    data class Complete(internal val reward: Any) : RewardEvent()
}
