/*
 * Video-category reward type by default; name mirrors apiName, which is always the fixed string
 * "tmg".
 */
package sns.rewards.video.tmg.internal

import io.wondrous.sns.data.model.rewards.RewardType

data class MediatorRewardType(
    override val category: String = RewardType.CATEGORY_VIDEO
) : RewardType {
    override val name: String
        get() = apiName

    override val apiName: String
        get() = "tmg"
}
