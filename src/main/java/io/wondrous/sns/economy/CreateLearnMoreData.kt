/*
 * Builds learn-more data for a gift from three values: the badge tier found by the gift's VIP tier
 * level, the top-gifter learn-more URL, and the announcements modal-display flag from the live
 * config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.VideoGiftProduct

internal object CreateLearnMoreData : (VideoGiftProduct, LiveConfig) -> LearnMoreData {

    override fun invoke(product: VideoGiftProduct, config: LiveConfig): LearnMoreData {
        val url = config.topGifterConfig.learnMoreUrl
        val modalDisplayEnabled = config.announcementsConfig.modalDisplayEnabled
        return LearnMoreData(
                SnsBadgeTier.findByLevel(product.vipTier),
                url,
                modalDisplayEnabled
        )
    }
}
