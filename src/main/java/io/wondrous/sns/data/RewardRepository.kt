package io.wondrous.sns.data

import io.wondrous.sns.data.config.RewardsConfigV2
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.userids.TmgUserId
import io.reactivex.Completable
import io.reactivex.Single

interface RewardRepository {
    /**
     * Perform a client-side callback to the server.
     *
     * @param placement The placement name.
     * @param offer The offer identifier from the provider.
     * @param provider The type of reward being awarded.
     * @param uuid The identifier of the reward from the provider.
     */
    fun providerClientCallback(
        placement: String,
        offer: String,
        provider: String,
        uuid: String
    ): Completable

    /**
     * Perform a client-side callback to the server.
     *
     * This uses a default placement name.
     *
     * @param offer The offer identifier from the provider.
     * @param provider The type of reward being awarded.
     * @param uuid The identifier of the reward from the provider.
     */
    @Deprecated(
        message = "Use providerClientCallback(/4) with a placement name instead.",
        replaceWith = ReplaceWith("providerClientCallback(\"defaultPlacement\", offer, provider, uuid)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Deprecated at ERROR level, so new calls will not compile; the default body passes
     * "defaultPlacement" to the four-argument overload.
     */
    fun providerClientCallback(
        offer: String,
        provider: String,
        uuid: String
    ): Completable {
        return providerClientCallback("defaultPlacement", offer, provider, uuid)
    }

    /**
     * Report a MoPub chat gift completion back to the server.
     */
    @Deprecated(
        message = "This uses a legacy hack of an existing API, and should not be used for future placements."
    )
    /**
     * Has no default body, so every implementation must supply it. Deprecated only at warning
     * level, so existing callers still compile.
     */
    fun mopubRewardedVideoChatGiftClientCallback(
        rewardId: String,
        @TmgUserId recipientUserId: String,
        giftProductId: String
    ): Completable

    /**
     * Report a MoPub rewarded video completion back to the server.
     */
    @Deprecated(
        message = "Use providerClientCallback(/4) instead.",
        replaceWith = ReplaceWith(
            "providerClientCallback(placementName, RewardType.REWARDEDVIDEO.category, RewardType.REWARDEDVIDEO.apiName, rewardId)"
        ),
        level = DeprecationLevel.ERROR
    )
    /**
     * Deprecated at ERROR level. Maps onto the four-argument callback with REWARDEDVIDEO's
     * category as offer, its apiName as provider and rewardId as uuid.
     */
    fun mopubRewardedVideoClientCallback(
        rewardId: String,
        adUnitId: String,
        placementName: String
    ): Completable {
        return providerClientCallback(
            placementName,
            RewardType.REWARDEDVIDEO.category,
            RewardType.REWARDEDVIDEO.apiName,
            rewardId
        )
    }

    fun clear()

    /**
     * The emitted config may be null.
     */
    fun getConfigV2(): Single<RewardsConfigV2>
}
