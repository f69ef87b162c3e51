/*
 * The rows, plus the fraction digits the percent formatter must use.
 */
package io.wondrous.sns.droprate

data class DropRateItems(
    val items: List<DropRateItem>,
    val formatterFractionDigits: Int
)
