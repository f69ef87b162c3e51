package io.wondrous.sns.rewards

import sns.rewards.RewardProvider

/**
 * Receives the events of a [RewardProvider]: whether ads or offers can be shown, and when they are
 * shown and completed.
 */
interface RewardListener {

    fun onAdsAvailable(provider: RewardProvider)

    fun onAdsUnavailable(provider: RewardProvider, adUnavailabilityReason: AdUnavailabilityReason)

    fun onShown(provider: RewardProvider) = Unit

    /**
     * The user finished the ad; ignored unless overridden.
     */
    fun onAdCompleted(provider: RewardProvider) = Unit

    /**
     * Why a provider has nothing to show.
     */
    enum class AdUnavailabilityReason {
        INITIALIZATION_FAILED,
        AD_NOT_FOUND,
        AD_CLICKED,
        RATE_LIMITED
    }
}
