package io.wondrous.sns.data.config

/**
 * The gift menus: their tabs, the categories and currency of each tab, favorites, reaction and
 * vault gifts, and how the menu sorts and scrolls.
 */
interface GiftsConfig {

    val liveGiftTabs: List<String>

    /**
     * The tabs of the battles gift menu, or null to use the live tabs.
     */
    val battleGiftTabs: List<String>?

    /**
     * The product categories the tab with [tabId] shows; empty for an unknown tab.
     */
    fun categoriesFor(tabId: String?): List<String>

    /**
     * The currency the products of the tab with [tabId] are bought with, [defaultCurrencyCode]
     * unless the tab names its own.
     */
    fun currencyFor(tabId: String?, defaultCurrencyCode: String): String

    val cycledScrollEnabled: Boolean

    val showUnlockedGiftsFirst: Boolean

    /**
     * The inventory key whose change makes the gift list reload, or null.
     */
    val inventoryKeyToReloadGifts: String?

    val favoritesConfig: FavoriteGiftsConfig

    val reactionConfig: ReactionGiftConfig

    val vaultGiftConfig: VaultGiftConfig
}
