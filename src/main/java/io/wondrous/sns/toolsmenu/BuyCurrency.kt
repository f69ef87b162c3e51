/*
 * Tools menu entry pairing a title and icon resource with a balance text.
 */
package io.wondrous.sns.toolsmenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BuyCurrency(
    @StringRes val name: Int,
    @DrawableRes val icon: Int,
    val balance: String
) : ToolsMenuItem()
