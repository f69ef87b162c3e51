/*
 * Holds recharge menu layout options with defaults: paginated scrolling, four visible items in
 * list layout, product value formatting on, and default idle animation and placement modifiers.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.ScrollBehavior

data class RechargeCustomizationSettings(
    val isExperimentalDesignEnabled: Boolean = false,
    val isListLayoutEnabled: Boolean = false,
    val listLayoutVisibleItemsCount: Int = 4,
    val isFormatProductValueEnabled: Boolean = true,
    val layoutScrollBehavior: ScrollBehavior = ScrollBehavior.PAGINATE,
    val idleAnimationSetting: IdleAnimationSetting = IdleAnimationSetting(),
    val placementModifiers: RechargeMenuPlacementModifiers = RechargeMenuPlacementModifiers()
)
