package sns.rewards.video.nimbus

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * Rewarded videos served through the Nimbus mediator; the config names it "nimbus.rewardedVideo".
 */
object NimbusRewardType : RewardType {
    override val name: String
        get() = "NIMBUS"

    override val apiName: String
        get() = "nimbus"

    override val category: String
        get() = RewardType.CATEGORY_VIDEO
}
