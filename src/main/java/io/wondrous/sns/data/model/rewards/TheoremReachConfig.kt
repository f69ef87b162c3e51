/*
 * Holds TheoremReach credentials as a reward provider config of type THEOREMREACH, declaring no
 * placements.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.model.RewardProviderConfig

data class TheoremReachConfig(
    val appKey: String,
    val adUnitId: String
) : RewardProviderConfig(RewardType.THEOREMREACH)
