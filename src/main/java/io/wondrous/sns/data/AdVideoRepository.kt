package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.model.MopubRewardedVideoConfig

/**
 * The rewarded videos of the MoPub provider: their config, and the callback that fulfills the
 * reward of a watched video.
 */
@Deprecated(message = "Replaced by RewardRepository")
interface AdVideoRepository {

    fun mopubRewardedVideoClientCallback(rewardId: String?, adUnitId: String?): Completable

    fun mopubRewardedVideoConfig(): Single<MopubRewardedVideoConfig>
}
