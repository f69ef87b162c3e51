package io.wondrous.sns.data.model.videoads

/**
 * What the footer of a video ad offers instead of ads: buying currency or subscribing.
 */
enum class UpsellFlow {
    CURRENCY,
    SUBSCRIPTION
}
