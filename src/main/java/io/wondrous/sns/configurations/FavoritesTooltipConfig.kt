package io.wondrous.sns.configurations

/**
 * When a viewer is prompted to favorite the streamer: how often at most, and the triggers (a gift,
 * a long watch, a number of likes) with the chance each has to show the prompt. The show
 * durations are in seconds.
 */
interface FavoritesTooltipConfig {

    fun isPromptEnabled(): Boolean

    fun getMaximumPrompts(): Int

    fun getMaximumPromptsInterval(): Int

    fun getMaximumPromptsPerBroadcaster(): Int

    fun getGiftChanceTrigger(): Int

    fun getGiftShowDuration(): Int = DEFAULT_SHOW_DURATION_SECONDS

    fun getWatchingDurationLengthTrigger(): Int

    fun getWatchingDurationChanceTrigger(): Int

    fun getLongWatchingShowDuration(): Int = DEFAULT_SHOW_DURATION_SECONDS

    fun getLikesCountTrigger(): Int

    fun getLikesChanceTrigger(): Int

    fun getLikesShowDuration(): Int = DEFAULT_SHOW_DURATION_SECONDS

    companion object {
        /**
         * The same show duration the stream prompts use.
         */
        const val DEFAULT_SHOW_DURATION_SECONDS = 5
    }
}
