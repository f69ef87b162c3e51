/*
 * Decorates a RewardRepository so that the configs it emits carry a replaced ad unit ID for one
 * named provider. Every member not overridden here reaches the delegate through Kotlin class
 * delegation. getConfigV2 maps each emitted RewardsConfigV2 into InternalOverrideRewardsConfig,
 * which wraps the matching provider's config in InternalOverrideRewardProviderConfig, whose
 * getString answers "adUnitId" with the override. The three client callback methods pass their
 * arguments through unchanged.
 */
package io.wondrous.sns.rewards.video.internal

import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardsConfigV2
import io.wondrous.sns.data.model.userids.TmgUserId
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Wraps an existing video repo to override Ad Unit ID configs.
 * It overrides the config to target a single provider only.
 */
internal class InternalOverrideRewardRepository(
        private val delegate: RewardRepository,
        private val adUnitOverride: String,
        private val forProviderName: String
) : RewardRepository by delegate {

    /**
     * Overrides the delegate's [RewardsConfigV2], wrapping it so that the ad unit of
     * [forProviderName] is replaced with [adUnitOverride].
     */
    override fun getConfigV2(): Single<RewardsConfigV2> =
        delegate.configV2
            .map { InternalOverrideRewardsConfig(it, adUnitOverride, forProviderName) }

    /**
     * Forwarded unchanged to the delegate, since no ad unit value is involved in this call.
     */
    @Deprecated("This uses a legacy hack of an existing API, and should not be used for future placements.")
    override fun mopubRewardedVideoChatGiftClientCallback(
            rewardId: String,
            @TmgUserId recipientUserId: String,
            giftProductId: String
    ): Completable = delegate.mopubRewardedVideoChatGiftClientCallback(rewardId, recipientUserId, giftProductId)

    @Deprecated(
            "Use providerClientCallback(/4) instead.",
            replaceWith = ReplaceWith(
                    "providerClientCallback(placementName, RewardType.REWARDEDVIDEO.category, RewardType.REWARDEDVIDEO.apiName, rewardId)"
            ),
            level = DeprecationLevel.ERROR
    )
    /**
     * The caller's adUnitId argument is passed through as given; the override only changes values
     * read from the config returned by getConfigV2.
     */
    override fun mopubRewardedVideoClientCallback(
            rewardId: String,
            adUnitId: String,
            placementName: String
    ): Completable = delegate.mopubRewardedVideoClientCallback(rewardId, adUnitId, placementName)

    @Deprecated(
            "Use providerClientCallback(/4) with a placement name instead.",
            replaceWith = ReplaceWith(
                    "providerClientCallback(\"defaultPlacement\", offer, provider, uuid)"
            ),
            level = DeprecationLevel.ERROR
    )
    /**
     * This three-argument form is forwarded to the delegate with its arguments in the same order.
     */
    override fun providerClientCallback(
            offer: String,
            provider: String,
            uuid: String
    ): Completable = delegate.providerClientCallback(offer, provider, uuid)
}
