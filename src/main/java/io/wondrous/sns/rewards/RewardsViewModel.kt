/*
 * Works out which reward providers the app can use from a remote config and exposes them as Rx
 * streams and LiveData, globally or per placement name. The config is fetched once on the io
 * scheduler and cached. The app's providers are then filtered to those that accept their section
 * of that config, and placement methods narrow that list by placement overrides and category.
 * Callers pick a provider by category: video, inline video ad or offerwall.
 */
package io.wondrous.sns.rewards

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.asMaybe
import com.meetme.utils.rxjava.toResult
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardsConfigV2
import io.wondrous.sns.data.model.RewardProviderConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.extensions.orFalse
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.rewards.RewardProvider

open class RewardsViewModel @Inject constructor(
        rewardRepository: RewardRepository,
        appSpecifics: SnsAppSpecifics
): RxViewModel() {

    private val rewardProviders = appSpecifics.rewardProviders

    /**
     * cache() makes the repository call run once, on first subscription, and shares its value or
     * error with every stream derived below.
     */
    protected val config: Single<RewardsConfigV2> = rewardRepository
            .getConfigV2()
            .subscribeOn(Schedulers.io())
            .cache()

    /**
     * Keeps only providers whose takeConfig returns true for the config section matching their
     * type's API name; the later placement checks read each provider's config property.
     */
    protected val availableProviders: Single<List<RewardProvider>> = config
            .map { config -> rewardProviders.filter { provider -> provider.takeConfig(config.getProviderConfig(provider.type.apiName)) } }
            .cache()

    /**
     * Emits a NullPointerException error when no available provider has the video category;
     * upstream is cached, so only this map reruns per subscriber.
     */
    protected val videoProvider : Single<RewardProvider> = availableProviders
            .map { providers -> providers.firstOrNull { RewardType.CATEGORY_VIDEO == it.type.category } ?: throw NullPointerException("no video provider available.") }

    /**
     * An empty placement name yields an empty list without touching the config. Each call builds a
     * new cached Single, so the cache is shared only by subscribers of that returned instance.
     */
    protected fun availableProvidersPerPlacement(placementName: String): Single<List<RewardProvider>> = when {
        placementName.isEmpty() -> Single.just(emptyList())
        else -> availableProviders.map { it.filter { withConfig -> withConfig.config?.getPlacementOverride(placementName, withConfig.type.category) != null } }
    }.cache()

    /**
     * The cast to T is unchecked, so a wrong T fails where the value is used; the Maybe completes
     * empty when no provider of the category is on the placement.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : RewardProvider> findProviderFor(placementName: String, category: String): Maybe<T> =
        availableProvidersPerPlacement(placementName).flatMapMaybe { providers -> (providers.firstOrNull { it.type.category == category } as T?).asMaybe() }

    private fun findRewardedVideoConfig(placementName: String) = findProviderFor<RewardProvider>(placementName, RewardType.CATEGORY_VIDEO)

    /**
     * Takes the first offerwall provider whose override for this placement is enabled, and wraps
     * the outcome in a Result via toResult.
     */
    private fun offerwallProvider(placementName: String): Single<Result<RewardProvider>> = availableProviders.toObservable()
            .flatMapIterable { it }
            .filter { row -> row.type.category == RewardType.CATEGORY_OFFERWALL && isPlacementTypeAvailable(placementName, RewardType.CATEGORY_OFFERWALL, row.config) }
            .firstOrError()
            .doOnError() { throw NullPointerException("no placements available.") }
            .toResult()

    /**
     * Returns false when config is null, no override exists for the placement and offer type, or
     * the wrapped override's isEnabled is not true.
     */
    fun isPlacementTypeAvailable(
        placementName: String,
        offerType: String = RewardType.CATEGORY_OFFERWALL,
        config: RewardProviderConfig?
    ): Boolean = config
        ?.getPlacementOverride(placementName, offerType)
        ?.let(::RewardProviderConfig)
        ?.isEnabled
        .orFalse()

    @Deprecated("offer type should be customizable")
    fun offerwallProviderLiveData(placementName: String): LiveData<Result<RewardProvider>> =
        LiveDataUtils.toLiveDataStream(offerwallProvider(placementName))

    fun providerPerInlineVideo(placementName: String): Maybe<RewardProvider> =
            findProviderFor(placementName, RewardType.CATEGORY_INLINE_VIDEO_AD)

    /**
     * Errors, such as a failed config fetch, are turned into an empty list, so observers never see
     * a failure.
     */
    fun providersPerPlacementLiveData(placementName: String) = LiveDataUtils.toLiveDataStream(
            availableProvidersPerPlacement(placementName)
                    .onErrorReturn { emptyList() })

    fun rewardedVideoConfigLiveData(placementName: String) = LiveDataUtils.toLiveDataStream(findRewardedVideoConfig(placementName))

    companion object {
        private const val TAG = "RewardsViewModel"
        @JvmStatic
        fun extractSingleVideoProvider(providers: List<Pair<RewardProvider, *>>?): RewardProvider? {
            // Returns a provider only for a non-null list whose entries all have the video
            // category and which holds exactly one entry; [video, video] and an empty list both
            // give null.
            return providers
                    ?.map { it.first }
                    ?.takeIf { it.all { it.type.category == RewardType.CATEGORY_VIDEO } }
                    ?.singleOrNull()
        }
    }
}
