package io.wondrous.sns.rewards.fyber

import io.wondrous.sns.data.model.rewards.RewardType

/**
 * The Fyber offers: the offer wall and the surveys. Both are served by the "fyber" api.
 */
enum class FyberRewardType(override val category: String) : RewardType {
    Offerwall(RewardType.CATEGORY_OFFERWALL),
    Survey(RewardType.CATEGORY_SURVEY);

    override val apiName: String
        get() = "fyber"
}
