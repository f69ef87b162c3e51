package io.wondrous.sns.data.model.rewards

const val OFFER_TYPE_OFFERWALL = "offerwall"
const val OFFER_TYPE_GAME = "game"
const val OFFER_TYPE_VIDEO = "rewardedVideo"
const val OFFER_TYPE_INLINE_VIDEO_AD = "outstream"
const val OFFER_TYPE_SURVEY = "survey"

@Deprecated("TODO: remove this")
private val SUPPORT_LEGACY_PROVIDER_NAME = false

/**
 * Only qualified "apiName.category" names match, e.g. "fyber.offerwall"; plain names never match
 * while the legacy flag is false.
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
