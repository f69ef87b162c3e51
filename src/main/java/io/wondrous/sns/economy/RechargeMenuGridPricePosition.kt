package io.wondrous.sns.economy

/**
 * Where the price sits in a product cell of the recharge grid, which depends on what else the cell
 * shows (a strikethrough price above it, a percent off below it).
 */
enum class RechargeMenuGridPricePosition {
    TOP,
    CENTER,
    BOTTOM,
}
