/*
 * Builds PlacementChooserMediator instances that choose between a standard mediator and a special
 * one. One overload takes an existing config repository. The other builds a config from plain
 * lists of special banner and mrec placements and optional compare-prices flags, combining them
 * with nestedAs and mergeJsonElements under banner and mrec keys, and wraps the result in a
 * LegacyJsonConfigRepository.
 */
@file:JvmName("PlacementChooserMediatorKt")

package com.lantabex.ads.mediator

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.config.internal.LegacyJsonConfigRepository
import com.lantabex.ads.config.mergeJsonElements
import com.lantabex.ads.config.nestedAs

/**
 * Chooses between special placements and the standard placements from the config
 */
fun withSpecialPlacements(
    mediator: AdMediator,
    specialMediator: AdMediator,
    specialBannerPlacements: List<String>,
    specialMrecPlacements: List<String>,
    bannerComparePrices: Boolean? = null,
    mrecComparePrices: Boolean? = null
): AdMediator {
    val gson = Gson()
    // Gson.toJsonTree turns each placement list into a JsonArray, so an empty list still yields an
    // empty array.
    val specialBannerPlacementsJsonElement = gson.toJsonTree(specialBannerPlacements)
    val specialMrecPlacementsJsonElement = gson.toJsonTree(specialMrecPlacements)
    // A null compare-prices flag adds only an empty JsonObject to the merge, so that ad type gets
    // no comparePrices entry.
    return PlacementChooserMediator(
        mediator,
        specialMediator,
        LegacyJsonConfigRepository(
            mergeJsonElements(
                mergeJsonElements(
                    specialBannerPlacementsJsonElement.nestedAs("specialPlacements"),
                    bannerComparePrices?.let { JsonPrimitive(it).nestedAs("comparePrices") } ?: JsonObject()
                ).nestedAs("banner"),
                mergeJsonElements(
                    specialMrecPlacementsJsonElement.nestedAs("specialPlacements"),
                    mrecComparePrices?.let { JsonPrimitive(it).nestedAs("comparePrices") } ?: JsonObject()
                ).nestedAs("mrec")
            )
        )
    )
}

/**
 * Chooses between special placements and the standard placements from the config
 */
fun withSpecialPlacements(mediator: AdMediator, specialMediator: AdMediator, tmgAdsConfigRepository: TmgAdsConfigRepository): AdMediator =
    PlacementChooserMediator(mediator, specialMediator, tmgAdsConfigRepository)
