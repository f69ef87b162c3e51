/*
 * Defines the offer category strings and the RewardType interface, and checks whether a reward
 * type matches a provider name of the form "apiName.category". The companion re-exposes the
 * TmgRewardTypes entries as plain RewardType values and adds a survey type of its own, so callers
 * can write RewardType.X instead of naming the enum.
 */
package io.wondrous.sns.data.model.rewards

const val OFFER_TYPE_OFFERWALL = "offerwall"
const val OFFER_TYPE_GAME = "game"
const val OFFER_TYPE_VIDEO = "rewardedVideo"
const val OFFER_TYPE_INLINE_VIDEO_AD = "outstream"
const val OFFER_TYPE_SURVEY = "survey"

@Deprecated("TODO: remove this")
private val SUPPORT_LEGACY_PROVIDER_NAME = false

/**
 * A dotted name must equal apiName.category exactly: IRONSOURCE matches "ironsource.offerwall" but
 * not "ironsource.game". An undotted name such as "fyber" matches only when the legacy flag is
 * true, and that flag is false here, so it returns false.
 */
fun RewardType.matches(providerName: String): Boolean {
    return if (providerName.contains('.')) {
        "$apiName.$category" == providerName
    } else if (SUPPORT_LEGACY_PROVIDER_NAME) {
        apiName == providerName
    } else {
        false
    }
}

/**
 * A kind of reward offer: the provider's [apiName] and the offer [category] (one of the
 * CATEGORY_ values). Providers match it by "apiName.category" (see matches()).
 */
interface RewardType {

    val name: String

    val apiName: String

    val category: String

    companion object {

        const val CATEGORY_VIDEO = OFFER_TYPE_VIDEO

        const val CATEGORY_OFFERWALL = OFFER_TYPE_OFFERWALL

        const val CATEGORY_GAME = OFFER_TYPE_GAME

        const val CATEGORY_SURVEY = OFFER_TYPE_SURVEY

        const val CATEGORY_INLINE_VIDEO_AD = OFFER_TYPE_INLINE_VIDEO_AD

        val REWARDEDVIDEO: RewardType = TmgRewardTypes.REWARDEDVIDEO

        val FYBER: RewardType = TmgRewardTypes.FYBER

        val IRONSOURCE: RewardType = TmgRewardTypes.IRONSOURCE

        val ADJOE: RewardType = TmgRewardTypes.ADJOE

        /**
         * TheoremReach surveys.
         */
        val THEOREMREACH: RewardType = object : RewardType {
            override val name: String = "THEOREMREACH"
            override val apiName: String = "theoremreach"
            override val category: String = CATEGORY_SURVEY
        }
    }
}
