@file:JvmName("PlacementAdMediatorKt")

package com.lantabex.ads.mediator

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.toConfigContainer
import com.lantabex.ads.mediator.config.AdPlacementsConfig
import io.reactivex.Observable
import io.wondrous.sns.data.config.ConfigContainer

/**
 * TMG Ads alternative ad request extras map key for observable placement names
 */
private const val EXTRA_KEY_OBSERVABLE_PLACEMENT_NAME = "tmg.placementName.observable"

/**
 * Returns the observable placement name that tracks the latest ts ad placement name.
 * Noted that not every ad request tracks this and this observable emits only once if not tracked
 */
val TmgAdRequest.placementNameObservable: Observable<String> get() = extras[EXTRA_KEY_OBSERVABLE_PLACEMENT_NAME]?.let { it as? Observable<*> }?.ofType(String::class.java) ?: Observable.just(this.placementName.orEmpty())

/**
 * Migrate old config placement to V2.
 * We assume the following structure
 * ```
 * {
 *   "banner": {
 *      "enabled": true,
 *      "placements": [
 *          "placement_1",
 *          "placement_2"
 *      ],
 *      "comparePrices": true
 *   },
 *   "mrec": {
 *      "enabled": true,
 *      "placements": [
 *          "placement_3",
 *          "placement_4"
 *      ],
 *      "comparePrices": false
 *   }
 * }
 * ```
 */
fun ConfigContainer.migratePlacementConfigToV2(): ConfigContainer {
    // The "placements" and "specialPlacements" objects are created only once some ad type has a
    // non-empty list, so empty lists leave no key. "comparePrices" is written for both types. For
    // example, banner ["p1","p2"] with no mrec placements gives
    // {"placements":{"banner":["p1","p2"]},"comparePrices":{"banner":…,"mrec":…}}.
    val result = JsonObject()

    // The mapped result is not used. Each pass writes into result, banner first, then mrec.
    listOf("banner", "mrec").map { adType ->
        val adTypeConfig = getContainer("$.$adType")

        // Each list is copied into a new JsonArray in its original order, keyed by ad type under
        // "placements".
        adTypeConfig.getStringList("placements")
            .takeIf { it.isNotEmpty() }?.let {
                val array = JsonArray().apply {
                    it.forEach(this::add)
                }
                (result.getAsJsonObject("placements") ?: JsonObject().also { result.add("placements", it) })
                    .add(adType, array)
            }

        // Same handling as placements, under "specialPlacements".
        adTypeConfig.getStringList("specialPlacements")
            .takeIf { it.isNotEmpty() }?.let {
                val array = JsonArray().apply {
                    it.forEach(this::add)
                }
                (result.getAsJsonObject("specialPlacements") ?: JsonObject().also { result.add("specialPlacements", it) })
                    .add(adType, array)
            }

        (result.getAsJsonObject("comparePrices") ?: JsonObject().also { result.add("comparePrices", it) })
            .addProperty(adType, adTypeConfig.getBoolean("comparePrices"))
    }

    return mergeJsonElements(result).toConfigContainer()
}

/**
 * Tracks [observablePlacementName] into the request and registers it as the extras "tmg.placementName.observable"
 * Useful for implicit placement name changes (i.e. when ad refresh rotates the placement names)
 */
fun TmgAdRequest.trackPlacementName(observablePlacementName: Observable<String>): TmgAdRequest =
    addExtras(EXTRA_KEY_OBSERVABLE_PLACEMENT_NAME to observablePlacementName.startWith(placementName.orEmpty()).distinctUntilChanged())

/**
 * Instruments the current mediator with the ads configuration
 */
fun AdMediator.withPlacements(tmgAdsConfigRepository: TmgAdsConfigRepository): AdMediator = PlacementAdMediator(this, tmgAdsConfigRepository)

/**
 * Instruments the current mediator with the plain list of banner and mrec placements
 */
fun AdMediator.withPlacements(bannerPlacements: List<String>, mrecPlacements: List<String>): AdMediator {
    return PlacementAdMediator(this, AdPlacementsConfig.createTmgAdsConfigRepository(bannerPlacements, mrecPlacements))
}
