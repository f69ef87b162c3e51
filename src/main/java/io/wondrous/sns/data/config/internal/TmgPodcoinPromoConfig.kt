/*
 * Picks a podcoin promo tab for a location from the variant names listed in config. Each variant's
 * fields are read from keys under podcoinTabAd.<variant>. A variant counts only if its creative
 * key is non-empty and its region list is empty or holds the location's country or its string
 * form. One qualifying variant is chosen at random and built into a PodcoinPromoTabConfig.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.PodcoinPromoConfig
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.data.model.promotions.PromoLocation

class TmgPodcoinPromoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : PodcoinPromoConfig {

    override fun getPromoTab(location: PromoLocation): PodcoinPromoTabConfig {
        val variants = VARIANTS_TAB.getValue(config).filter {
            isVariantAvailable(it) &&
                    getAvailableRegions(it).let { regions ->
                        regions.isEmpty() ||
                                regions.contains(location.country) ||
                                regions.contains(location.toString())
                    }
        }

        // Every qualifying variant is built before shuffling; if none qualifies, for example
        // because no listed variant has a creative, first() throws NoSuchElementException.
        return variants.map{createTabConfig(it, location)}.shuffled().first()
    }

    private fun createTabConfig(variant: String, location: PromoLocation) =
        PodcoinPromoTabConfig(getCreative(variant), location, getBackgroundImage(variant), getTitleImage(variant), getHeaderText(variant), getSubtext(variant))

    private fun isVariantAvailable(variant: String) = !config.getString("$PLACEMENT_TAB.$variant.creative").isNullOrEmpty()
    private fun getAvailableRegions(variant: String) = config.getStringList("$PLACEMENT_TAB.$variant.availableRegion")
    private fun getCreative(variant: String) = config.getString("$PLACEMENT_TAB.$variant.creative") ?: "${variant}_$PLACEMENT_TAB"
    private fun getBackgroundImage(variant: String) = config.getString("$PLACEMENT_TAB.$variant.backgroundImage")
    private fun getTitleImage(variant: String) = config.getString("$PLACEMENT_TAB.$variant.titleImage")
    private fun getHeaderText(variant: String) = config.getString("$PLACEMENT_TAB.$variant.header")
    private fun getSubtext(variant: String) = config.getString("$PLACEMENT_TAB.$variant.subtext")

    companion object {
        const val PLACEMENT_TAB = "podcoinTabAd"
        private const val VARIANT_DEFAULT = "default"

        // With no configured list the variants are just "default", so keys such as
        // podcoinTabAd.default.creative are read.
        val VARIANTS_TAB = StringListExperiment.createExperiment("$PLACEMENT_TAB.variants", listOf(VARIANT_DEFAULT))
    }
}
