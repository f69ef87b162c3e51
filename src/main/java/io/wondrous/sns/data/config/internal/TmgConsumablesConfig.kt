/*
 * Exposes consumables settings as a ConsumablesConfig by reading experiment descriptors, declared
 * in the companion object, against the ConfigContainer given at construction. A few values are
 * read once when the object is built and then kept. The rest are getters that read the container
 * again on every access, so they follow any change in what the container returns. Tab names from
 * liveTabs feed categoriesFor, and allCategories merges the category lists of every live tab. The
 * product URL combines the stored assets base URL with the product image size passed in.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ConsumableUseItemUpsellConfig
import io.wondrous.sns.data.config.ConsumablesConfig
import io.wondrous.sns.data.config.ConsumablesMenuBuyButtonConfig
import io.wondrous.sns.data.config.ConsumablesMenuConfig
import io.wondrous.sns.data.config.ConsumablesMysteryBoxConfig
import io.wondrous.sns.data.config.ConsumablesViewerConfig
import io.wondrous.sns.data.config.PurchaseConsumablesConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.booleanExperimentOf
import io.wondrous.sns.data.experiment.integerExperimentOf
import io.wondrous.sns.data.experiment.stringExperimentOf
import io.wondrous.sns.data.experiment.stringListExperimentOf
import io.wondrous.sns.data.tmg.TmgFullyQualifiedProductUrl
import io.wondrous.sns.economy.ProductUrl

/**
 * productImageSize is used only when building productUrl; config falls back to a new
 * EmptyConfigContainer when the caller passes none.
 */
internal class TmgConsumablesConfig(
    private val config: ConfigContainer = EmptyConfigContainer(),
    private val productImageSize: TmgProductImageSize
) : ConsumablesConfig {

    /**
     * Read once at construction and never refreshed; productUrl builds on this stored value, so a
     * null here makes productUrl null for the life of the object.
     */
    override val assetsBaseUrl: String? = ASSETS_BASE_URL.getValue(config)

    /**
     * These four flags, like assetsBaseUrl and maxAmountMultiUse, are initialized once and do not
     * see later config changes, unlike the getter-backed properties below.
     */
    override val xpProgressBarEnabled = XP_PROGRESS_BAR_ENABLED.isOn(config)

    override val spProgressBarEnabled = SP_PROGRESS_BAR_ENABLED.isOn(config)

    override val timedBoostActivatedAnimationEnabled = XP_TIMED_BOOST_ACTIVATED_ANIMATION_ENABLED.isOn(config)

    override val spBoostActivatedMessageEnabled = SP_BOOST_ACTIVATED_MESSAGE_ENABLED.isOn(config)

    /**
     * Stored at construction; the lambda yielding 10 is handed to getValue here because
     * MAX_AMOUNT_MULTI_USE declares no defaultValue of its own.
     */
    override val maxAmountMultiUse: Int =
        MAX_AMOUNT_MULTI_USE.getValue(config) { 10 }

    /**
     * Getter, so the count is looked up on each access; its experiment declares a default of 6.
     */
    override val viewerFeedbackLightingCount: Int
        get() = VIEWER_ACTIVE_FEEDBACK_LIGHTNING_ANIMATION_COUNT.getValue(config)

    /**
     * Only the five tab names below map to category experiments; any other string, and null,
     * yields an empty list rather than an error.
     */
    override fun categoriesFor(tabId: String?) = when (tabId) {
        "items" -> ITEMS_CATEGORIES.getValue(config)
        "testing" -> TESTING_CATEGORIES.getValue(config)
        "badges" -> BADGES_CATEGORIES.getValue(config)
        "mystery" -> MYSTERY_CATEGORIES.getValue(config)
        "key" -> KEY_CATEGORIES.getValue(config)
        else -> emptyList()
    }

    /**
     * Maps each live tab through categoriesFor and unions the lists into one set, so repeated
     * categories collapse and unknown tabs add nothing. Example: liveTabs ["items", "badges",
     * "other"] with default category lists gives {"item", "badge"}.
     */
    override val allCategories: Set<String>
        get() = liveTabs.map(::categoriesFor)
            .fold(emptySet<String>(), operation = { acc, item -> acc + item }).toSet()

    // The experiments are still read, but these menu features are switched off.
    override val consumablesMenuConfig: ConsumablesMenuConfig
        get() = ConsumablesMenuConfig(
            consumablesMenuBuyButtonConfig = ConsumablesMenuBuyButtonConfig(
                isEnabled = CONSUMABLES_MENU_BUY_BUTTON_ENABLED.isOn(config) && false,
                isNewPillEnabled = CONSUMABLES_MENU_BUY_BUTTON_NEW_BADGE_ENABLED.isOn(config)
            ),
            consumableUseItemUpsellConfig = ConsumableUseItemUpsellConfig(
                lowStockUpsellEnabled = CONSUMABLES_LOW_STOCK_UPSELL_ENABLED.isOn(config) && false,
                lowStockUpsellThreshold = CONSUMABLES_LOW_STOCK_UPSELL_THRESHOLD.getValue(config)
            ),
            isShoutoutsItemEnabled = CONSUMABLES_MENU_SHOUTOUTS_ENABLED.isOn(config) && false
        )

    /**
     * Tab names here must match the branches in categoriesFor to contribute categories; the
     * default is a single "items" tab.
     */
    override val liveTabs: List<String>
        get() = LIVE_TABS.getValue(config)

    /**
     * The integer experiment is widened to Long; with the default of 3000 the delay is 3000L.
     */
    override val mysteryBoxConfig: ConsumablesMysteryBoxConfig
        get() = ConsumablesMysteryBoxConfig(
            openNextDelayMillis = MYSTERY_BOX_OPEN_NEXT_DELAY.getValue(config).toLong()
        )

    /**
     * A new TmgFullyQualifiedProductUrl is built on each access, but always from the base URL
     * captured at construction; without a base URL no ProductUrl is returned.
     */
    override val productUrl: ProductUrl?
        get() = assetsBaseUrl?.let { baseUrl ->
            TmgFullyQualifiedProductUrl(
                baseUrl = baseUrl,
                productImageSize = productImageSize
            )
        }

    // The experiment is still read, but the purchase menu is switched off.
    override val purchaseConsumablesConfig: PurchaseConsumablesConfig
        get() = PurchaseConsumablesConfig(
            isEnabled = PURCHASE_CONSUMABLES_MENU_ENABLED.isOn(config) && false
        )

    override val streamerFeedbackEnabled: Boolean
        get() = STREAMER_ACTIVE_FEEDBACK_ENABLED.isOn(config)

    /**
     * Both viewer flags are read afresh and packed into a new ConsumablesViewerConfig on each
     * access.
     */
    override val viewer: ConsumablesViewerConfig
        get() = ConsumablesViewerConfig(
            streamerTimedBoostActivatedHighlightEnabled = STREAMER_TIMED_BOOST_ACTIVATED_HIGHLIGHT_ENABLED.isOn(config),
            useBoostOnStreamerEnabled = VIEWER_USE_BOOST_ON_STREAMER_ENABLED.isOn(config)
        )

    override val viewerFeedbackEnabled: Boolean
        get() = VIEWER_ACTIVE_FEEDBACK_ENABLED.isOn(config)

    /**
     * Experiment descriptors pairing a config key with an optional default; they are public, so
     * code outside this class can read the same keys.
     */
    companion object {
        val VIEWER_ACTIVE_FEEDBACK_ENABLED = booleanExperimentOf("consumables.viewerActiveItemFeedbackEnabled")
        val STREAMER_ACTIVE_FEEDBACK_ENABLED = booleanExperimentOf("consumables.streamerActiveItemFeedbackEnabled")
        val VIEWER_ACTIVE_FEEDBACK_LIGHTNING_ANIMATION_COUNT = integerExperimentOf(
            key = "consumables.viewerActiveItemFeedbackAnimationCount",
            defaultValue = 6
        )

        val LIVE_TABS = stringListExperimentOf(
            key = "consumables.tabs.order.live",
            defaultValue = listOf("items")
        )

        val ITEMS_CATEGORIES = stringListExperimentOf(
            key = "consumables.tabs.categories.items",
            defaultValue = listOf("item")
        )

        val TESTING_CATEGORIES = stringListExperimentOf(
            key = "consumables.tabs.categories.testing",
            defaultValue = listOf("test")
        )

        val BADGES_CATEGORIES = stringListExperimentOf(
            key = "consumables.tabs.categories.badges",
            defaultValue = listOf("badge")
        )

        val MYSTERY_CATEGORIES = stringListExperimentOf(
            key = "consumables.tabs.categories.mystery",
            defaultValue = listOf("mystery-box")
        )

        val KEY_CATEGORIES = stringListExperimentOf(
            key = "consumables.tabs.categories.key",
            defaultValue = listOf("unlockable")
        )

        val ASSETS_BASE_URL = stringExperimentOf(
            key = "consumables.assetsBaseUrl"
        )

        val SP_PROGRESS_BAR_ENABLED = booleanExperimentOf(
            key = "consumables.spProgressBarEnabled"
        )

        val XP_PROGRESS_BAR_ENABLED = booleanExperimentOf(
            key = "consumables.xpProgressBarEnabled"
        )

        val XP_TIMED_BOOST_ACTIVATED_ANIMATION_ENABLED = booleanExperimentOf(
            key = "consumables.timedBoostActivatedAnimationEnabled"
        )

        val STREAMER_TIMED_BOOST_ACTIVATED_HIGHLIGHT_ENABLED = booleanExperimentOf(
            key = "consumables.viewer.streamerTimedBoostActivatedHighlightEnabled"
        )

        val VIEWER_USE_BOOST_ON_STREAMER_ENABLED = booleanExperimentOf(
            key = "consumables.viewer.useBoostOnStreamerEnabled"
        )

        val SP_BOOST_ACTIVATED_MESSAGE_ENABLED = booleanExperimentOf(
            key = "consumables.spBoostActivatedMessageEnabled"
        )

        val MAX_AMOUNT_MULTI_USE = integerExperimentOf(
            key = "consumables.maxAmountMultiUse"
        )

        val MYSTERY_BOX_OPEN_NEXT_DELAY = integerExperimentOf(
            key = "consumables.mysteryBox.openNextDelayMillis",
            defaultValue = 3000
        )

        val PURCHASE_CONSUMABLES_MENU_ENABLED = booleanExperimentOf(
            key = "consumables.buyMenu.enabled"
        )

        val CONSUMABLES_MENU_BUY_BUTTON_ENABLED = booleanExperimentOf(
            key = "consumables.itemsMenu.buyItemsButton.enabled"
        )

        val CONSUMABLES_MENU_BUY_BUTTON_NEW_BADGE_ENABLED = booleanExperimentOf(
            key = "consumables.itemsMenu.buyItemsButton.newBadgeEnabled"
        )

        val CONSUMABLES_LOW_STOCK_UPSELL_ENABLED = booleanExperimentOf(
            key = "consumables.itemsMenu.lowStockUpsell.enabled"
        )

        // Default threshold of 5; it is passed into ConsumableUseItemUpsellConfig on every
        // consumablesMenuConfig access.
        val CONSUMABLES_LOW_STOCK_UPSELL_THRESHOLD = integerExperimentOf(
            key = "consumables.itemsMenu.lowStockUpsell.lowStockItemThreshold",
            defaultValue = 5
        )

        val CONSUMABLES_MENU_SHOUTOUTS_ENABLED = booleanExperimentOf(
            key = "consumables.itemsMenu.shoutouts.enabled"
        )
    }
}
