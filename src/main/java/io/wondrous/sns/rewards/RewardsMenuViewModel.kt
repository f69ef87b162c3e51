/*
 * Builds the rewards menu state for the live screen from the reward config and the available
 * reward providers, and exposes the results as LiveData. The "live" placement config and its
 * matched providers are shared Singles, cached so later chains reuse one result. These cached
 * results feed whether the rewards icon shows, which icon path and offer amount it uses, and the
 * tooltip timings. offerProviderItems works out a placement's providers in menu order and pairs
 * each with a reward item. cleanupProviders runs cleanup on the live menu providers and on those
 * returned for an empty placement name.
 */
package io.wondrous.sns.rewards

import android.app.Application
import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.config.RewardPlacementConfigV2
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.rewards.matches
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.UnknownRewardItem
import io.wondrous.sns.util.DateUtils
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs
import io.wondrous.sns.util.SnsClock
import sns.rewards.RewardProvider

class RewardsMenuViewModel @Inject constructor(
    application: Application,
    private val rewardRepository: RewardRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val factory: RewardItem.Factory,
    private val clock: SnsClock
) : RewardsViewModel(rewardRepository, appSpecifics) {

    /**
     * Lazy, so the DPI is resolved only when an icon path is first built.
     */
    val deviceDpi: Int by lazy { DpiResolver(application).dpi }

    private val livePlacementConfig: Single<RewardPlacementConfigV2>
    private val menuLiveProviders: Single<List<RewardProvider>>
            // whether or not icon on live screen should be shown at all
    private val showLiveRewardsIcon: Single<Boolean>
            // rewards icon on live screen
    private val iconPath: LiveData<String>
    private val iconOfferAmount: LiveData<Int>

    private val tooltipData: LiveData<TooltipData>

    init {
        livePlacementConfig = config
            .map { it.getPlacementConfig("live") }

        // Walks the menu offer names in config order and takes the first available provider whose
        // type matches each one. Names without a match are dropped. cache() lets the icon chains
        // and cleanupProviders reuse one result.
        menuLiveProviders = Single.zip(
            livePlacementConfig,
            availableProviders,
            BiFunction { placementConfig: RewardPlacementConfigV2, providers: List<RewardProvider> ->
                placementConfig.menuOffers
                    .mapNotNull { menuOfferName ->
                        providers.firstOrNull { it.type.matches(menuOfferName) }
                    }
            })
            .cache()

        // True only with at least one icon path and one provider, and a lone provider must not be
        // in the video category. For example, a single video provider gives false, while a video
        // provider plus any other gives true. The isNotEmpty check runs first, so first() never
        // sees an empty list.
        showLiveRewardsIcon = Single.zip(
            livePlacementConfig,
            menuLiveProviders,
            BiFunction { placementConfig: RewardPlacementConfigV2, providers: List<RewardProvider> ->
                placementConfig.iconPaths.isNotEmpty()
                        && providers.isNotEmpty()
                        && (providers.size > 1 || providers.first().type.category != RewardType.CATEGORY_VIDEO)
            })
            .cache()

        // filter turns false into an empty Maybe, and onErrorComplete does the same for errors, so
        // this LiveData then never emits.
        iconPath = showLiveRewardsIcon
            .filter { it }
            .flatMap {
                livePlacementConfig.map {
                    // Picks one path at random, and cache() keeps that choice for later observers.
                    // The "[dpi]" placeholder becomes the device DPI, so "a/[dpi]/b.png" on a 480
                    // device becomes "a/480/b.png".
                    it.iconPaths.random()
                        .replace("[dpi]", deviceDpi.toString())
                }.toMaybe()
            }
            .onErrorComplete()
            .cache().toLiveData()


        iconOfferAmount = showLiveRewardsIcon
            .filter { it }
            .flatMap {
                livePlacementConfig.map {
                    it.iconOfferAmount
                }.toMaybe()
            }
            .onErrorComplete()
            .cache().toLiveData()


        // The tooltip is shown once the registration day is at least one day away from the clock's
        // current time, in either direction because of abs. Single.fromObservable needs exactly
        // one emission, and any failure falls back to a hidden tooltip with zero timings.
        tooltipData = Single.zip(
            Single.fromObservable(appSpecifics.getUserRegistrationDay()
                .map { registrationDate ->
                    val daysSinceRegistration = abs(DateUtils.getDaysDifference(Date(clock.currentTime()), registrationDate)) >= 1
                    daysSinceRegistration
                }),
            livePlacementConfig,
            BiFunction { showTooltip: Boolean, placementConfig: RewardPlacementConfigV2 ->
                TooltipData(
                    showTooltip,
                    placementConfig.hardDismissTooltipAfterMillis,
                    placementConfig.dismissTooltipAfterMillis
                )
            }).onErrorReturn { TooltipData(false, 0, 0) }
            .toLiveData()
    }

    /**
     * Each cleanup pass runs on the io scheduler and ignores errors. Its subscription is added to
     * disposables.
     */
    fun cleanupProviders() {
        disposables += menuLiveProviders
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    it.forEach { provider -> provider.cleanup() }
                },
                { /* errors are ignored */ })

        disposables += availableProvidersPerPlacement("")
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    it.forEach { provider -> provider.cleanup() }
                },
                { /* errors are ignored */ })
    }

    fun getIconOfferAmount(): LiveData<Int> = iconOfferAmount

    fun getIconPath(): LiveData<String> = iconPath

    fun getTooltipData(): LiveData<TooltipData> = tooltipData

    /**
     * Emits provider and item pairs in menu order, leaving out providers for which the factory
     * returns an UnknownRewardItem. On an error it emits an empty list.
     */
    fun offerProviderItems(placementName: String) = placementProvidersByMenuOrder(placementName)
        .map {
            it.mapNotNull { provider ->
                val rewardItem = factory.create(provider)
                if (rewardItem !is UnknownRewardItem) {
                    provider to rewardItem
                } else {
                    null
                }
            }
        }
        .onErrorReturn { emptyList() }
        .toLiveDataStream()

    /**
     * Method returns only those content providers which are available
     * for the specific [placementName], ordered by the placement's menu offers.
     */
    private fun placementProvidersByMenuOrder(placementName: String): Single<List<RewardProvider>> {
        val menuOrders = config
            .map { it.getPlacementConfig(placementName).menuOffers }

        val providers = availableProvidersPerPlacement(placementName)

        // filterByCompat keeps only the dotted names when any exist, otherwise it keeps all of
        // them. Each name then expands to its providers through ofType, and distinct() drops
        // repeats while keeping their first position.
        return Single.zip(
            menuOrders,
            providers,
            BiFunction { menuOrderedCategories: List<String>, providers: List<RewardProvider> ->
                menuOrderedCategories.filterByCompat().flatMap(providers::ofType).distinct()
            })
            .onErrorReturn { emptyList() }
    }

    companion object {
        val TAG: String = RewardsMenuViewModel::class.java.simpleName
    }
}

// TODO: remove after API is deployed
@Deprecated("TODO: remove after API is deployed")
internal fun List<String>.filterByCompat() = filter { it.contains('.') }.ifEmpty { this }

/**
 * Adds each transformed list in order, then distinct() keeps the first occurrence of each equal
 * element.
 */
private inline fun <T, R> List<T>.flatMapDistinct(transform: (T) -> List<R>) : List<R>{
    val result = ArrayList<R>()
    for (element in this) {
        result.addAll(transform(element))
    }
    return result.distinct()
}
