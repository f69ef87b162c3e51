package sns.rewards.video.nimbus

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * The inline (outstream) video ads of a broadcast served through the Nimbus mediator; the config names
 * it "nimbus.outstream".
 */
object NimbusRewardType : RewardType {
    override val name: String
        get() = "NIMBUS"

    override val apiName: String
        get() = "nimbus"

    override val category: String
        get() = RewardType.CATEGORY_INLINE_VIDEO_AD
}
