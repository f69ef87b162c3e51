package io.wondrous.sns.data.config

import io.wondrous.sns.economy.ProductUrl

/**
 * Consumable items (boosts, mystery boxes, keys): the menu tabs and their categories, the
 * feedback shown when items are used, and where item assets are served from.
 */
interface ConsumablesConfig {

    val assetsBaseUrl: String?

    /**
     * Builds the URL of a product's assets; null when there is no assets base URL.
     */
    val productUrl: ProductUrl?

    val xpProgressBarEnabled: Boolean

    val spProgressBarEnabled: Boolean

    val timedBoostActivatedAnimationEnabled: Boolean

    val spBoostActivatedMessageEnabled: Boolean

    val maxAmountMultiUse: Int

    val viewerFeedbackEnabled: Boolean

    val viewerFeedbackLightingCount: Int

    val streamerFeedbackEnabled: Boolean

    /**
     * The ids of the tabs of the items menu while live, in order.
     */
    val liveTabs: List<String>

    /**
     * The product categories shown in the tab [tabId]; empty for an unknown tab.
     */
    fun categoriesFor(tabId: String?): List<String>

    /**
     * The categories of all live tabs.
     */
    val allCategories: Set<String>

    val consumablesMenuConfig: ConsumablesMenuConfig

    val mysteryBoxConfig: ConsumablesMysteryBoxConfig

    val purchaseConsumablesConfig: PurchaseConsumablesConfig

    val viewer: ConsumablesViewerConfig
}
