/*
 * Decides, per ad type and placement name, whether ad requests are allowed and whether a placement
 * is marked special with price comparison, reading every answer from a ConfigContainer through
 * experiment definitions. The private getters re-read the container on each access, so the
 * observable methods pick up the current config for every placement name emitted. The companion
 * also builds containers and a repository from plain banner and mrec lists, shaped so that the
 * same experiment keys can read them back.
 */
package com.lantabex.ads.mediator.config

import com.google.gson.Gson
import com.lantabex.ads.AdType
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.nestedAs
import com.lantabex.ads.config.toConfigContainer
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.reactivex.Observable

class AdPlacementsConfig(private val config: ConfigContainer = EmptyConfigContainer()) {

    /**
     * Each getter reads the container afresh on every access rather than caching the list.
     */
    private val bannerPlacements: List<String> get() = BANNER_PLACEMENTS.getValue(config)
    private val mrecPlacements: List<String> get() = MREC_PLACEMENTS.getValue(config)

    private val specialBannerPlacements: List<String> get() = SPECIAL_BANNER_PLACEMENTS.getValue(config)
    private val specialMrecPlacements: List<String> get() = SPECIAL_MREC_PLACEMENTS.getValue(config)

    private val bannerComparePrices: Boolean get() = BANNER_COMPARE_PRICES.isOn(config)
    private val mrecComparePrices: Boolean get() = MREC_COMPARE_PRICES.isOn(config)

    private fun isComparePricesEnabled(adType: AdType): Boolean = when (adType) {
        AdType.Banner -> bannerComparePrices
        AdType.Mrec -> mrecComparePrices
        else -> false
    }

    /**
     * A null name is never special; types other than Banner and Mrec are never special either.
     */
    private fun isSpecialPlacementEnabled(adType: AdType, placementName: String?): Boolean {
        return when {
            placementName == null -> false
            adType == AdType.Banner -> specialBannerPlacements.contains(placementName)
            adType == AdType.Mrec -> specialMrecPlacements.contains(placementName)
            else -> false
        }
    }

    /**
     * The placement name is inserted into the path as is. If the container throws
     * UnsupportedOperationException for that path, the result is null instead of an error.
     */
    internal fun getInContentPlacementConfig(placementName: String): AdPlacementConfig? = try {
        AdPlacementConfig(config.getContainer("$.placements.inContent.$placementName"))
    } catch (e: UnsupportedOperationException) {
        null
    }

    /**
     * A null placement is always refused. Types other than Banner and Mrec are always allowed. For
     * example, a banner list of ["home"] allows "home" and refuses "feed", while ["*"] allows
     * both.
     */
    internal fun isRequestEnabled(adType: AdType, placementName: String?): Boolean {
        if (placementName == null) {
            return false
        }
        // "*" enables every placement of the ad type
        return when (adType) {
            AdType.Banner -> bannerPlacements.let { it.contains("*") || it.contains(placementName) }
            AdType.Mrec -> mrecPlacements.let { it.contains("*") || it.contains(placementName) }
            else -> true
        }
    }

    internal fun observeRequestEnabled(
        adType: AdType,
        placementNameObservable: Observable<String>
    ): Observable<Boolean> {
        // Empty names become null, so an empty emission yields false. distinctUntilChanged emits
        // only when the answer flips, so two enabled placements in a row produce one true.
        return placementNameObservable.map {
            isRequestEnabled(adType, it.takeIf(String::isNotEmpty))
        }.distinctUntilChanged()
    }

    internal fun observeSpecialPlacementAndComparePricesEnabled(
        adType: AdType,
        placementNameObservable: Observable<String>
    ): Observable<Pair<Boolean, Boolean>> {
        return placementNameObservable.map {
            // The compare-prices flag is re-read on each emission and paired with the special
            // flag. Repeated identical pairs are dropped.
            isSpecialPlacementEnabled(adType, it.takeIf(String::isNotEmpty))
        }.map {
            Pair(it, isComparePricesEnabled(adType))
        }.distinctUntilChanged()
    }

    companion object {

        const val TAG = "AdPlacementsConfig"

        /**
         * Both lists are created with ["*"], which matches every placement in isRequestEnabled.
         */
        val BANNER_PLACEMENTS = StringListExperiment.createExperiment("placements.banner", listOf("*"))
        val MREC_PLACEMENTS = StringListExperiment.createExperiment("placements.mrec", listOf("*"))

        /**
         * Both special lists are created empty, so a placement is special only when it is listed
         * explicitly.
         */
        val SPECIAL_BANNER_PLACEMENTS = StringListExperiment.createExperiment("specialPlacements.banner", emptyList())
        val SPECIAL_MREC_PLACEMENTS = StringListExperiment.createExperiment("specialPlacements.mrec", emptyList())

        val BANNER_COMPARE_PRICES = BooleanExperiment.createExperiment("comparePrices.banner")
        val MREC_COMPARE_PRICES = BooleanExperiment.createExperiment("comparePrices.mrec")

        /**
         * Nests the two lists under "banner" and "mrec" inside "placements", matching the keys
         * that BANNER_PLACEMENTS and MREC_PLACEMENTS read.
         */
        fun createConfigContainer(
            bannerPlacements: List<String>,
            mrecPlacements: List<String>
        ): ConfigContainer {
            val gson = Gson()
            val bannerPlacementsElement = gson.toJsonTree(bannerPlacements)
            val mrecPlacementsElement = gson.toJsonTree(mrecPlacements)
            return mergeJsonElements(
                bannerPlacementsElement.nestedAs("banner"),
                mrecPlacementsElement.nestedAs("mrec")
            ).nestedAs("placements").toConfigContainer()
        }

        fun createTmgAdsConfigRepository(
            bannerPlacements: List<String>,
            mrecPlacements: List<String>
        ): TmgAdsConfigRepository {
            // Every subscription gets a single container built from the captured lists.
            return object : TmgAdsConfigRepository {
                override fun getAdsConfig(): Observable<ConfigContainer> {
                    return Observable.just(createConfigContainer(bannerPlacements, mrecPlacements))
                }
            }
        }

    }

}
