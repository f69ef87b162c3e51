/*
 * Decides whether to show a follow ("favorite") or streamer-subscription prompt during a stream,
 * using one of two configs. Each shouldDisplay method first rolls a percentage chance, then checks
 * per-streamer and global rate limits. Those limits are read from a private preferences file
 * mapping broadcaster ids to the time in milliseconds a prompt was last shown. Callers must call
 * setTooltipShown after showing a prompt, or no limit ever applies.
 */
package io.wondrous.sns.util

import android.content.Context
import android.content.SharedPreferences
import com.meetme.util.OptionalBoolean
import com.meetme.utils.rxjava.now
import java.util.Random
import kotlin.math.max
import sns.live.subs.data.StreamPromptConfig

class StreamPromptManager(
    context: Context,
    private val favoriteConfig: StreamPromptConfig,
    private val streamerSubsConfig: StreamPromptConfig
) {

    companion object {
        private const val DEFAULT_DURATION_TIME_IN_SECONDS = 5L
    }

    /**
     * Keys are broadcaster ids; values are Long show times written by setTooltipShown.
     */
    private val preference = context.getSharedPreferences("stream_watch_history", Context.MODE_PRIVATE)

    /**
     * Longer of the two configs' intervals, in milliseconds, so pruning never drops an entry
     * either config still counts; e.g. 3600 and 7200 seconds give 7,200,000.
     */
    private val cacheLifetime: Long = max(favoriteConfig.perUserRateLimitIntervalSec, streamerSubsConfig.perUserRateLimitIntervalSec).toLong() * 1000L
    private val random = Random()

    /**
     * Treats chance as a percent: nextInt(100) yields 0..99, so 30 passes on 30 of 100 values, 100
     * or more always passes, and zero or negative never does.
     */
    private fun checkChance(chance: Int): Boolean {
        return if (chance > 0) {
            random.nextInt(100) < chance
        } else {
            false
        }
    }

    /**
     * Counts entries shown within this config's interval and allows a prompt only while that count
     * is below perUserRateLimit and the config is enabled; e.g. limit 2 with two recent entries
     * returns false.
     */
    private fun checkGlobalRateLimits(config: StreamPromptConfig): Boolean {
        val values = preference.all
        val rateLimitCounter = if (values.isEmpty()) 0 else values
            .count {
                return@count isRateLimited(it.value.toString().toLong() + config.perUserRateLimitIntervalSec * 1000L)
            }

        return rateLimitCounter < config.perUserRateLimit && config.enabled
    }

    /**
     * Removes entries older than cacheLifetime so the store stays bounded.
     */
    private fun clearCache() {
        val values = preference.all
        val editor = preference.edit()

        values.forEach {
            val key = it.key
            if (!(isRateLimited(it.value.toString().toLong() + cacheLifetime))) {
                editor.remove(key)
            }
        }

        editor.apply()
    }

    /**
     * Only an explicit false passes; a default (unknown) value counts as not false.
     */
    private fun isFalse(optionalBoolean: OptionalBoolean) = !optionalBoolean.isDefault && !optionalBoolean.isTrue

    /**
     * Takes an expiry time, not an age: true while that time has not yet passed.
     */
    private fun isRateLimited(age: Long): Boolean {
        return age >= now()
    }

    private fun isRateLimitedForStreamer(broadcasterId: String, rateLimitTime: Long): Boolean {
        // A missing key yields -1, so a streamer never prompted is not limited.
        return preference.getLong(broadcasterId, -1)
            .takeIf { it > -1 }
            ?.let { isRateLimited(it + rateLimitTime) } == true
    }

    private fun isTooltipShown(broadcasterId: String, config: StreamPromptConfig): Boolean {
        // Prunes first so the global count runs over current entries only.
        clearCache()

        val isRateLimitedForStreamer = isRateLimitedForStreamer(broadcasterId, config.perUserRateLimitIntervalSec.toLong() * 1000L)
        val isRateLimited = !checkGlobalRateLimits(config)

        return isRateLimited || isRateLimitedForStreamer
    }

    private fun shouldDisplayGiftTooltip(broadcasterId: String, config: StreamPromptConfig)
        = checkChance(config.probabilityOfShowingOnGift) && !isTooltipShown(broadcasterId, config)

    private fun shouldDisplayLikeTooltip(broadcasterId: String, config: StreamPromptConfig)
        = checkChance(config.likesChanceTrigger) && config.likesCountTrigger > 0 && !isTooltipShown(broadcasterId, config)

    private fun shouldDisplayLongWatchDurationTooltip(broadcasterId: String, config: StreamPromptConfig)
        = checkChance(config.probabilityOfShowingOnLongWatch) && config.longWatchDuration > 0 && !isTooltipShown(broadcasterId, config)

    fun getLikesCountTrigger() = favoriteConfig.likesCountTrigger

    fun getSubsLikesCountTrigger() = streamerSubsConfig.likesCountTrigger

    fun getSubsWatchingDurationLengthTrigger() = streamerSubsConfig.longWatchDuration

    fun getWatchingDurationLengthTrigger() = favoriteConfig.longWatchDuration

    /**
     * Must run after a prompt is shown; every rate limit depends on this timestamp.
     */
    fun setTooltipShown(broadcasterId: String) {
        val time = System.currentTimeMillis()
        val editor = preference.edit()
        editor.putLong(broadcasterId, time)
        editor.apply()
    }

    /**
     * Subscription prompts need the viewer to follow the broadcaster already.
     */
    fun shouldDisplaySubsTooltipAfterGift(isFollowing: Boolean, broadcasterId: String) =
        isFollowing && shouldDisplayGiftTooltip(broadcasterId, streamerSubsConfig)

    fun shouldDisplaySubsTooltipAfterLikes(isFollowing: Boolean, broadcasterId: String) =
        isFollowing && shouldDisplayLikeTooltip(broadcasterId, streamerSubsConfig)

    fun shouldDisplaySubsTooltipAfterLongWatch(isFollowing: Boolean, broadcasterId: String) =
        isFollowing && shouldDisplayLongWatchDurationTooltip(broadcasterId, streamerSubsConfig)

    /**
     * Follow prompts need the viewer to be known not to follow.
     */
    fun shouldDisplayGiftTooltip(isFollowing: OptionalBoolean, broadcasterId: String) =
        isFalse(isFollowing) && shouldDisplayGiftTooltip(broadcasterId, favoriteConfig)

    fun shouldDisplayLikeTooltip(isFollowing: OptionalBoolean, broadcasterId: String) =
        isFalse(isFollowing) && shouldDisplayLikeTooltip(broadcasterId, favoriteConfig)

    fun shouldDisplayLongWatchDurationTooltip(isFollowing: OptionalBoolean, broadcasterId: String) =
        isFalse(isFollowing) && shouldDisplayLongWatchDurationTooltip(broadcasterId, favoriteConfig)


    fun getFavoriteShowDuration() = DEFAULT_DURATION_TIME_IN_SECONDS

    fun getGiftShowDuration() = DEFAULT_DURATION_TIME_IN_SECONDS

    fun getLikesShowDuration() = DEFAULT_DURATION_TIME_IN_SECONDS

    fun getLongWatchingShowDuration() = DEFAULT_DURATION_TIME_IN_SECONDS

}
