/*
 * Builds the gift menu settings from the "gifts" section: which tabs show in live streams and
 * battles, each tab's categories and currency, scrolling and ordering flags, and the favourites,
 * reaction and vault gift settings. The composite settings are rebuilt from their subsections on
 * each access. Gift sources are matched to GiftSource by name, ignoring case. The keys for tab
 * categories and tab currency are built from the tab id.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FavoriteGiftsConfig
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.ReactionGiftConfig
import io.wondrous.sns.data.config.VaultGiftConfig
import io.wondrous.sns.data.model.gifts.GiftSource

/**
 * Gift menu settings read from the "gifts" section of the config, again on every access. A tab's
 * currency defaults to the host app's gift currency when the caller gives none of its own.
 */
internal class TmgGiftsConfig(
    private val legacyHostConfig: LegacyHostAppConfig,
    private val config: ConfigContainer = EmptyConfigContainer()
) : GiftsConfig {

    private val gifts: ConfigContainer
        get() = config.getContainer("gifts")

    /**
     * With no key set, live streams show a single "gifts" tab.
     */
    override val liveGiftTabs: List<String>
        get() = gifts.getStringList("tabs.live", DEFAULT_TABS)

    /**
     * Null means the key is absent, which tells callers to fall back on their own tabs. A key that
     * is set, even to an empty list, is read as given.
     */
    override val battleGiftTabs: List<String>?
        get() = if (gifts.isSet("tabs.battles")) gifts.getStringList("tabs.battles") else null

    /**
     * A null tab gives an empty list. A missing key gives ["gifts"] for the "gifts" tab and an
     * empty list for any other tab. For example, categoriesFor("vip") reads "tabs.categories.vip"
     * and gives [] when that key is unset.
     */
    override fun categoriesFor(tabId: String?): List<String> =
        tabId?.let { gifts.getStringList("tabs.categories.$it", if (it == DEFAULT_TAB) listOf(DEFAULT_TAB) else emptyList()) }
            ?: emptyList()

    /**
     * The order is: the tab's own currency, then the caller's default, then the host app's gift
     * currency when the caller's default is empty. For example, currencyFor(null, "") returns the
     * host app's gift currency.
     */
    override fun currencyFor(tabId: String?, defaultCurrencyCode: String): String =
        tabId?.let { gifts.getString("tabs.currency.$it") }
            ?: defaultCurrencyCode.ifEmpty { legacyHostConfig.giftCurrency() }

    override val cycledScrollEnabled: Boolean
        get() = gifts.getBoolean("cycledScrollEnabled")

    override val showUnlockedGiftsFirst: Boolean
        get() = gifts.getBoolean("showUnlockedGiftsFirst")

    override val inventoryKeyToReloadGifts: String?
        get() = gifts.getString("inventoryKeyToReloadGifts")

    override val favoritesConfig: FavoriteGiftsConfig
        get() = gifts.getContainer("favorites").let {
            // Favourites allow up to 5 gifts by default, and the default source is only VIDEO.
            // Names that match no GiftSource are dropped.
            FavoriteGiftsConfig(
                enabled = it.getBoolean("enabled"),
                maxCount = it.getInt("maxCount", 5),
                sources = sources(it.getStringList("sources", listOf(GiftSource.VIDEO.name))),
                minimizeSources = sources(it.getStringList("minimizeSources"))
            )
        }

    override val reactionConfig: ReactionGiftConfig
        get() = gifts.getContainer("reaction").let {
            ReactionGiftConfig(
                enabled = it.getBoolean("enabled"),
                livePlacementEnabled = it.getBoolean("livePlacementEnabled"),
                battlesPlacementEnabled = it.getBoolean("battlesPlacementEnabled"),
                minimizeEnabledInLive = it.getBoolean("minimizeEnabledInLive"),
                minimizeEnabledInBattles = it.getBoolean("minimizeEnabledInBattles"),
                categories = it.getStringList("categories", ReactionGiftConfig.DEFAULT_CATEGORIES)
            )
        }

    override val vaultGiftConfig: VaultGiftConfig
        get() = gifts.getContainer("vault").let {
            VaultGiftConfig(
                inventoryKeyToUnlockVault = it.getString("inventoryKeyToUnlock"),
                keyValueToUnlockVault = it.getString("keyValueToUnlock")
            )
        }

    /**
     * Unknown names are skipped rather than failing. For example, ["video", "foo"] becomes
     * [GiftSource.VIDEO].
     */
    private fun sources(names: List<String>): List<GiftSource> =
        names.mapNotNull { name -> GiftSource.values().firstOrNull { it.name.equals(name, ignoreCase = true) } }

    private companion object {
        /**
         * The tab shown by default, and the one tab whose categories default to itself.
         */
        const val DEFAULT_TAB = "gifts"
        val DEFAULT_TABS = listOf(DEFAULT_TAB)
    }
}
