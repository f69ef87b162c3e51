/*
 * Forwards calls to InternalRewardedVideoUtils and adds MoPub-specific arguments where the target
 * takes them. The three ad-unit and waterfall methods pass forProviderName "mopub" and a lambda
 * that wraps its argument in a MopubVideoProvider. The playback methods and WaterfallOverride pass
 * their arguments through unchanged. No state is held here, and each method returns whatever its
 * target call returns.
 */
package io.wondrous.sns.rewards.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.rewards.RewardedVideo

/**
 * DeprecationLevel.ERROR makes any Kotlin reference to this class a compile error, and each
 * ReplaceWith hint names the InternalRewardedVideoUtils call an IDE can substitute. Because the
 * class extends InternalRewardedVideoUtils, it also inherits that class's instance members.
 */
@Deprecated("moved", ReplaceWith("InternalRewardedVideoUtils", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"), level = DeprecationLevel.ERROR)
class InternalMopubRewardedVideoUtils : InternalRewardedVideoUtils() {
    companion object {

        /**
         * Takes the same four arguments as the target, then adds the provider name "mopub" and a
         * lambda that builds a MopubVideoProvider from whatever value the target passes to it.
         */
        @JvmStatic
        @Deprecated("moved", ReplaceWith("InternalRewardedVideoUtils.overrideAdUnitId(rewardedVideo, context, adUnitId, realRepository, forProviderName = \"mopub\")", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
        fun overrideAdUnitId(rewardedVideo: RewardedVideo, context: Context, adUnitId: String, realRepository: RewardRepository) =
                InternalRewardedVideoUtils.overrideAdUnitId(rewardedVideo, context, adUnitId, realRepository, forProviderName = "mopub") { MopubVideoProvider(it) }

        /**
         * Forwards the array of waterfall override choices unchanged, with the same "mopub" name
         * and MopubVideoProvider factory that overrideAdUnitId uses.
         */
        @JvmStatic
        @Deprecated("Moved to non-MoPub", ReplaceWith("InternalRewardedVideoUtils.selectWaterfallOverride(rewardedVideo, waterfallSelection, context, realRepository, forProviderName = \"mopub\")", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
        fun selectWaterfallOverride(
                rewardedVideo: RewardedVideo,
                waterfallSelection: Array<InternalRewardedVideoUtils.WaterfallOverride>,
                context: Context,
                realRepository: RewardRepository
        ) =
                InternalRewardedVideoUtils.selectWaterfallOverride(rewardedVideo, waterfallSelection, context, realRepository, forProviderName = "mopub") { MopubVideoProvider(it) }

        /**
         * Takes no ad unit ID of its own; it adds only the "mopub" name and the provider factory
         * before forwarding.
         */
        @JvmStatic
        @Deprecated("moved", ReplaceWith("InternalRewardedVideoUtils.showCustomAdUnitIdOverride(rewardedVideo, context, realRepository, forProviderName = \"mopub\")", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
        fun showCustomAdUnitIdOverride(
                rewardedVideo: RewardedVideo,
                context: Context,
                realRepository: RewardRepository
        ) =
                InternalRewardedVideoUtils.showCustomAdUnitIdOverride(rewardedVideo, context, realRepository, forProviderName = "mopub") { MopubVideoProvider(it) }

        /**
         * This overload takes a GiftsRepository and supplies no provider name or factory, so
         * nothing MoPub-specific is added here. The annotation silences Android lint's CheckResult
         * warning for this method.
         */
        @SuppressLint("CheckResult")
        @JvmStatic
        @Deprecated("moved", ReplaceWith("InternalRewardedVideoutils.playChatRewardedVideo(rewardedVideo, activity, giftRepository)", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
        fun playChatRewardedVideo(
                rewardedVideo: RewardedVideo,
                activity: Activity,
                giftRepository: GiftsRepository
        ) = InternalRewardedVideoUtils.playChatRewardedVideo(rewardedVideo, activity, giftRepository)

        /**
         * This overload takes a gift ID string instead of a repository; Kotlin picks between the
         * two overloads by the type of the third argument.
         */
        @JvmStatic
        @Deprecated("moved", ReplaceWith("InternalRewardedVideoutils.playChatRewardedVideo(rewardedVideo, activity, giftId)", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
        fun playChatRewardedVideo(rewardedVideo: RewardedVideo, activity: Activity, giftId: String) =
                InternalRewardedVideoUtils.playChatRewardedVideo(rewardedVideo, activity, giftId)

        /**
         * Passes the video and activity straight through, with no provider arguments.
         */
        @JvmStatic
        @Deprecated("moved", ReplaceWith("InternalRewardedVideoUtils.playRewardedVideoCustomPlacement(rewardedVideo, activity)", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
        fun playRewardedVideoCustomPlacement(rewardedVideo: RewardedVideo, activity: Activity) =
                InternalRewardedVideoUtils.playRewardedVideoCustomPlacement(rewardedVideo, activity)
    }

    /**
     * Looks like a constructor call but is an instance method outside the companion, so callers
     * need an instance of this class. It returns the nested
     * InternalRewardedVideoUtils.WaterfallOverride built from name and adUnitId.
     */
    @Deprecated("moved", ReplaceWith("InternalRewardedVideoUtils.WaterfallOverride(name, adUnitId)", "io.wondrous.sns.rewards.video.InternalRewardedVideoUtils"))
    fun WaterfallOverride(name: String, adUnitId: String): InternalRewardedVideoUtils.WaterfallOverride =
            InternalRewardedVideoUtils.WaterfallOverride(name, adUnitId)
}
