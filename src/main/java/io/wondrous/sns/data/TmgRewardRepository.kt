/*
 * Serves the rewards configuration from a five-minute cache backed by one shared remote request,
 * and forwards reward callbacks to the rewards API. getConfigV2 reads through config, which checks
 * the cache on each subscription and otherwise falls back to remoteConfig, whose success refills
 * the cache. clear empties the cache so the next read goes to the network.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.RewardsConfigV2
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.config.internal.TmgRewardsConfigV2
import io.wondrous.sns.data.exception.rewards.RewardOfferwallException
import io.wondrous.sns.data.tmg.config.JsonConfigContainer
import io.wondrous.sns.repo.TimedCache
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class TmgRewardRepository @Inject constructor(
    private val rewardsApi: TmgRewardApi,
    cacheFactory: TimedCache.Factory
) : RewardRepository {

    private val configContainerCache = cacheFactory.create<ConfigContainer>(TimeUnit.MINUTES.toMillis(5))
    /**
     * Subscribers that overlap share one in-flight request through replay(1) and refCount, and the
     * parsed container is stored in the cache before it is emitted.
     */
    private val remoteConfig = rewardsApi.configV2()
        .map<ConfigContainer> { JsonConfigContainer(it.jsonElement, "$") }
        .doOnSuccess { configContainerCache.put(it) }
        .toObservable()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()
        .firstOrError()

    /**
     * Deferred so the cache is read at subscription time rather than once at construction.
     */
    private val config = Single.defer {
        configContainerCache.asMaybe()
            .switchIfEmpty(remoteConfig)
    }

    override fun clear() = configContainerCache.clear()

    override fun getConfigV2(): Single<RewardsConfigV2> {
        return config.map<RewardsConfigV2> { TmgRewardsConfigV2(it) }
            .onErrorReturn { TmgRewardsConfigV2(EmptyConfigContainer()) }
    }

    override fun mopubRewardedVideoChatGiftClientCallback(rewardId: String, recipientUserId: String, giftProductId: String): Completable {
        return rewardsApi.mopubClientChatRewardCallbackInternal(rewardId, TmgRewardApi.ChatCallbackBodyParams(recipientUserId, giftProductId))
    }

    override fun providerClientCallback(placement: String, offer: String, provider: String, uuid: String): Completable {
        return rewardsApi.providerClientCallback(placement, offer, provider, uuid)
            .onErrorResumeNext(this::providerRewardError)
    }

    private fun providerRewardError(error: Throwable): Completable {
        if (error is HttpException && error.code() == 500) {
            // A 500 response is reported as an offerwall error
            return Completable.error(RewardOfferwallException())
        }
        return Completable.error(error)
    }
}
