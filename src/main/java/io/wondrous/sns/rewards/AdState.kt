/*
 * Models the lifecycle of one rewarded ad as a closed set of states, each tied to the reward
 * provider it concerns; only the unavailable state also carries the reason no ad can be shown.
 */
package io.wondrous.sns.rewards

import androidx.annotation.RestrictTo
import sns.rewards.RewardProvider

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal sealed class AdState {

    abstract val provider: RewardProvider

    data class Default(
        override val provider: RewardProvider
    ) : AdState()

    data class AdAvailable(
        override val provider: RewardProvider
    ) : AdState()

    data class AdUnavailable(
        override val provider: RewardProvider,
        val reason: RewardListener.AdUnavailabilityReason
    ) : AdState()

    data class AdShown(
        override val provider: RewardProvider
    ) : AdState()

    data class AdCompleted(
        override val provider: RewardProvider
    ) : AdState()
}
