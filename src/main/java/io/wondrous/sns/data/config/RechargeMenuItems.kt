/*
 * Placement settings for recharge menu item elements in list and grid layouts; enabled defaults to
 * false and every position has a default, so callers override only what differs.
 */
package io.wondrous.sns.data.config

data class RechargeMenuItems(
    // feature global disable/enable toggle
    val enabled: Boolean = false,
    val listPercentageOffPosition: VerticalPosition = VerticalPosition.BOTTOM,
    val listStrikethroughPosition: VerticalPosition = VerticalPosition.TOP,
    val listUpsellPosition: VerticalPosition = VerticalPosition.BOTTOM,
    val gridUpsellPosition: VerticalPosition = VerticalPosition.BOTTOM,
    val gridValueAddPosition: HorizontalPosition = HorizontalPosition.RIGHT,
)
