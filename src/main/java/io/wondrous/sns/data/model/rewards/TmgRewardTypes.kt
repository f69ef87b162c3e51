/*
 * Lists the built-in reward types as enum entries, each pairing a provider apiName with one of the
 * category constants. The enum's own constant name satisfies RewardType.name, so each entry is a
 * complete RewardType.
 */
package io.wondrous.sns.data.model.rewards

import androidx.annotation.RestrictTo

/**
 * Enum will be replaced with RewardType interface instances or RewardTypes collection object.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Deprecated("Enum will be replaced with RewardType interface instances or RewardTypes collection object.")
enum class TmgRewardTypes(
    override val apiName: String,
    override val category: String
) : RewardType {
    /**
     * Pairs "mopub" with the video category, so this entry matches the provider name
     * "mopub.rewardedVideo".
     */
    REWARDEDVIDEO("mopub", OFFER_TYPE_VIDEO),
    FYBER("fyber", OFFER_TYPE_OFFERWALL),
    IRONSOURCE("ironsource", OFFER_TYPE_OFFERWALL),
    ADJOE("adjoe", OFFER_TYPE_GAME);

    init {
        require(category != null) { "Category must not be null for $apiName: $category" }
    }
}
