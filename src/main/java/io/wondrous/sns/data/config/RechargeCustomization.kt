/*
 * Groups recharge-screen display settings; a no-argument instance nests default empty-balance and
 * menu-item settings, uses the list layout with four visible items, and paginates scrolling.
 */
package io.wondrous.sns.data.config

data class RechargeCustomization(
    val emptyBalanceCustomization: EmptyBalanceCustomization = EmptyBalanceCustomization(),
    val rechargeMenuItems: RechargeMenuItems = RechargeMenuItems(),
    val listLayoutEnabled: Boolean = true,
    val listLayoutVisibleItemsCount: Int = 4,
    val itemIdleAnimationDelaySeconds: Int = 5,
    val itemIdleAnimationRepeatCount: Int = 3,
    val layoutScrollBehavior: ScrollBehavior = ScrollBehavior.PAGINATE,
)
