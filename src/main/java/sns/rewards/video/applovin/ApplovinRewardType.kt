package sns.rewards.video.applovin

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * Rewarded videos served through the AppLovin mediator; the config names it "applovin.rewardedVideo".
 */
object ApplovinRewardType : RewardType {
    override val name: String
        get() = "APPLOVIN"

    override val apiName: String
        get() = "applovin"

    override val category: String
        get() = RewardType.CATEGORY_VIDEO
}
