/*
 * Bundles the positions of the discount, strikethrough, upsell, value-add and price labels for the
 * recharge menu's list and grid layouts into one immutable value.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.HorizontalPosition
import io.wondrous.sns.data.config.VerticalPosition

/**
 * Every field has a default, so building it with no arguments gives the baseline layout.
 */
data class RechargeMenuPlacementModifiers (
    val listPercentageOffPosition: VerticalPosition = VerticalPosition.BOTTOM,
    val listStrikethroughPosition: VerticalPosition = VerticalPosition.TOP,
    val listUpsellPosition: VerticalPosition = VerticalPosition.BOTTOM,
    val gridUpsellPosition: VerticalPosition = VerticalPosition.BOTTOM,
    val gridValueAddPosition: HorizontalPosition = HorizontalPosition.RIGHT,
    val gridPricePosition: RechargeMenuGridPricePosition = RechargeMenuGridPricePosition.CENTER
)
