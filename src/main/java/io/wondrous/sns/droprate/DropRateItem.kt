/*
 * One row: a name, a share as a fraction of one, and a reward amount defaulting to 1.
 */
package io.wondrous.sns.droprate

data class DropRateItem(
    val name: String?,
    val percent: Float,
    val amount: Int = 1
)
