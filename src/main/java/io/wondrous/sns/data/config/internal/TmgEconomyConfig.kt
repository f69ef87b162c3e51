/*
 * Builds the economy settings from the "economy" section: feature flags, the currency, purchase
 * and offer settings, and the recharge screen's look. The two composite settings, purchaseConfig
 * and rechargeCustomization, are rebuilt from their subsections on every access. Missing fields
 * take the defaults of the model classes' no-argument constructors. Enum settings are matched by
 * name through enumOf, and colours are parsed from hex strings.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.EmptyBalanceCustomization
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.ModeColors
import io.wondrous.sns.data.config.OffersConfig
import io.wondrous.sns.data.config.PurchaseConfig
import io.wondrous.sns.data.config.RechargeCustomization
import io.wondrous.sns.data.config.RechargeMenuItems
import io.wondrous.sns.data.config.RechargeScreenHeaderTitle
import io.wondrous.sns.data.config.SubscriptionsConfig

/**
 * Economy settings read from the "economy" section of the config, again on every access. The
 * currency defaults to the host app's gift currency.
 */
internal class TmgEconomyConfig(
    private val legacyHostConfig: LegacyHostAppConfig,
    private val config: ConfigContainer = EmptyConfigContainer()
) : EconomyConfig {

    /**
     * Resolved again on each access, so nothing is cached.
     */
    private val economy: ConfigContainer
        get() = config.getContainer("economy")

    /**
     * Gifts are on unless the config turns them off, unlike the other flags here, which take the
     * container's own default.
     */
    override val isGiftsEnabled: Boolean
        get() = economy.getBoolean("giftsEnabled", true)

    override val isFreeGiftsEnabled: Boolean
        get() = economy.getBoolean("freeGiftsEnabled")

    override val isIapEnabled: Boolean
        get() = economy.getBoolean("iapEnabled")

    override val isCashoutEnabled: Boolean
        get() = economy.getBoolean("cashoutEnabled")

    /**
     * An explicit null default makes a missing key fall through the elvis to the host app's gift
     * currency.
     */
    override val defaultCurrencyCode: String
        get() = economy.getString("defaultCurrencyCode", null) ?: legacyHostConfig.giftCurrency()

    override val invalidateBalanceOnDisplay: Boolean
        get() = economy.getBoolean("invalidateBalanceOnDisplay")

    override val isBalanceDeterminedByClient: Boolean
        get() = economy.getBoolean("balanceDeterminedByClient")

    override val topFansShowInLiveStreamEnded: Boolean
        get() = economy.getBoolean("topFans.showInLiveStreamEnded")

    /**
     * Reads the "purchase" subsection once and builds the offers, catalog cache and subscriptions
     * settings from it. The Long defaults are passed as Int, and the results are widened back to
     * Long.
     */
    override val purchaseConfig: PurchaseConfig
        get() = economy.getContainer("purchase").let {
            PurchaseConfig(
                offersConfig = OffersConfig(
                    isEnabled = it.getBoolean("offers.enabled"),
                    inventoryKeyPrefix = it.getString("offers.inventoryKeyPrefix"),
                    tooltipAutoDismissMs = it.getInt(
                        "offers.tooltipAutoDismissMs",
                        OffersConfig.DEFAULT_TOOLTIP_AUTO_DISMISS_MS.toInt()
                    ).toLong(),
                    minimumExpiryTimeLeftMs = it.getInt("offers.minimumExpiryTimeLeftMs").toLong()
                ),
                catalogCacheTtl = it.getInt("catalogCacheTtl", PurchaseConfig.DEFAULT_CATALOG_CACHE_TTL.toInt()).toLong(),
                subscriptionsConfig = SubscriptionsConfig(isEnabled = it.getBoolean("subscriptions.enabled"))
            )
        }

    /**
     * Reads "recharge" and its two subsections, "emptyBalance" and "menuItems", into one
     * customization object.
     */
    override val rechargeCustomization: RechargeCustomization
        get() = economy.getContainer("recharge").let {
            // Freshly built model defaults supply the fallback for every recharge field the config
            // leaves out.
            val defaults = RechargeCustomization()
            // Its colours go through color(). For example, "#FF0000" has seven characters, so it
            // gets full alpha and becomes 0xFFFF0000. "#80FF0000" keeps its own alpha. A missing
            // or non-hex value gives 0.
            val empty = it.getContainer("emptyBalance")
            val items = it.getContainer("menuItems")
            // Supplies the fallback position for each of the five menu item labels.
            val defaultItems = RechargeMenuItems()
            RechargeCustomization(
                emptyBalanceCustomization = EmptyBalanceCustomization(
                    enabled = empty.getBoolean("enabled"),
                    colors = ModeColors(
                        lightMode = color(empty.getString("colors.light")),
                        darkMode = color(empty.getString("colors.dark"))
                    ),
                    triggerValue = empty.getInt("triggerValue")
                ),
                rechargeMenuItems = RechargeMenuItems(
                    enabled = items.getBoolean("enabled"),
                    listPercentageOffPosition = enumOf(items.getString("listPercentageOffPosition"), defaultItems.listPercentageOffPosition),
                    listStrikethroughPosition = enumOf(items.getString("listStrikethroughPosition"), defaultItems.listStrikethroughPosition),
                    listUpsellPosition = enumOf(items.getString("listUpsellPosition"), defaultItems.listUpsellPosition),
                    gridUpsellPosition = enumOf(items.getString("gridUpsellPosition"), defaultItems.gridUpsellPosition),
                    gridValueAddPosition = enumOf(items.getString("gridValueAddPosition"), defaultItems.gridValueAddPosition)
                ),
                listLayoutEnabled = it.getBoolean("listLayoutEnabled", defaults.listLayoutEnabled),
                listLayoutVisibleItemsCount = it.getInt("listLayoutVisibleItemsCount", defaults.listLayoutVisibleItemsCount),
                itemIdleAnimationDelaySeconds = it.getInt("itemIdleAnimationDelaySeconds", defaults.itemIdleAnimationDelaySeconds),
                itemIdleAnimationRepeatCount = it.getInt("itemIdleAnimationRepeatCount", defaults.itemIdleAnimationRepeatCount),
                layoutScrollBehavior = enumOf(it.getString("layoutScrollBehavior"), defaults.layoutScrollBehavior)
            )
        }

    /**
     * A missing or unrecognised title falls back to RECHARGE.
     */
    override val rechargeScreenHeaderTitle: RechargeScreenHeaderTitle
        get() = enumOf(economy.getString("recharge.headerTitle"), RechargeScreenHeaderTitle.RECHARGE)

    override val isFormatProductValueEnabled: Boolean
        get() = economy.getBoolean("recharge.formatProductValueEnabled")

    /**
     * A colour written as "#RRGGBB" or "#AARRGGBB"; 0 when missing or not a colour.
     */
    private fun color(value: String?): Int =
        value?.removePrefix("#")?.toLongOrNull(16)?.let { if (value.length <= 7) (it or 0xFF000000) else it }?.toInt() ?: 0

    /**
     * Matches an enum constant by name, ignoring case. A null or unknown name gives the default.
     * For example, "paginate" yields ScrollBehavior.PAGINATE, while "grid" yields the default.
     */
    private inline fun <reified T : Enum<T>> enumOf(name: String?, default: T): T =
        enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default
}
