/*
 * Holds what a balance display needs: drawable icon id, formatted balance text, highlight flag and
 * colors.
 */
package io.wondrous.sns.economy

import androidx.annotation.DrawableRes
import io.wondrous.sns.data.config.ModeColors

data class BalanceInfo (
        @DrawableRes val iconResourceId: Int,
        val formattedBalance: String,
        val highlight: Boolean,
        val colors: ModeColors
)
