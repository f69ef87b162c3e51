/*
 * Adapts a flat set of favorites-prompt settings to the FavoritesTooltipConfig interface by
 * mapping each constructor field to a getter by hand. The three show-duration getters take no
 * field and fall back to the interface's own defaults.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.configurations.FavoritesTooltipConfig

internal data class FavoritesTooltipConfigImpl(
    val enabled: Boolean,
    val probabilityOfShowingOnGift: Int,
    val probabilityOfShowingOnLongWatch: Int,
    val watchDuration: Int,
    val probabilityOfShowingOnLikes: Int,
    val numSentLikesForFavoritePrompt: Int,
    val favPromptPerUserRateLimitInterval: Int,
    val favPromptPerUserRateLimit: Int,
    val favPromptPerStreamRateLimitInterval: Int,
    val favPromptPerStreamRateLimit: Int
) : FavoritesTooltipConfig {
    override fun isPromptEnabled() = enabled

    /**
     * Returns the per-user rate-limit interval, not the per-stream one.
     */
    override fun getMaximumPromptsInterval(): Int {
        return favPromptPerUserRateLimitInterval
    }

    /**
     * The overall maximum comes from the per-stream limit, while the per-broadcaster getter below
     * uses the per-user limit.
     */
    override fun getMaximumPrompts(): Int {
        return favPromptPerStreamRateLimit
    }

    override fun getMaximumPromptsPerBroadcaster(): Int {
        return favPromptPerUserRateLimit
    }

    override fun getGiftChanceTrigger(): Int {
        return probabilityOfShowingOnGift
    }

    /**
     * Defers to the interface default, since no constructor field supplies this value.
     */
    override fun getGiftShowDuration(): Int {
        return super.getGiftShowDuration()
    }

    override fun getWatchingDurationLengthTrigger(): Int {
        return watchDuration
    }

    override fun getWatchingDurationChanceTrigger(): Int {
        return probabilityOfShowingOnLongWatch
    }

    /**
     * Like the gift duration, this uses the interface default.
     */
    override fun getLongWatchingShowDuration(): Int {
        return super.getLongWatchingShowDuration()
    }

    override fun getLikesCountTrigger(): Int {
        return numSentLikesForFavoritePrompt
    }

    override fun getLikesChanceTrigger(): Int {
        return probabilityOfShowingOnLikes
    }

    override fun getLikesShowDuration(): Int {
        return super.getLikesShowDuration()
    }
}
