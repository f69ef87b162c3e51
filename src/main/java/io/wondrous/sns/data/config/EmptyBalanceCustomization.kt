/*
 * Every field has a default, so an empty constructor gives a disabled customization.
 */
package io.wondrous.sns.data.config

data class EmptyBalanceCustomization(
    val enabled: Boolean = false,
    val colors: ModeColors = ModeColors(),
    val triggerValue: Int = 0
)
