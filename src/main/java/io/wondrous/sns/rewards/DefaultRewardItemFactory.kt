/*
 * Turns a reward provider into its menu item: a provider whose type API name equals the
 * rewarded-video type's gets a fresh RewardedVideoRewardItem, and any other provider builds its
 * own item through createRewardItem.
 */
package io.wondrous.sns.rewards

import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.RewardedVideoRewardItem
import sns.rewards.RewardProvider
import javax.inject.Inject

@Deprecated(message = "To be replaced with a composite factory, with contributions from each third party type=>item")
class DefaultRewardItemFactory @Inject constructor() : RewardItem.Factory {

    override fun create(provider: RewardProvider): RewardItem =
        if (provider.type.apiName == RewardType.REWARDEDVIDEO.apiName)
            RewardedVideoRewardItem()
        else provider.createRewardItem()
}
