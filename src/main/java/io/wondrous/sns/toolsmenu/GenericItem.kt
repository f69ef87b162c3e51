package io.wondrous.sns.toolsmenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute

/**
 * A thin wrapper for those items in the Tools Menu in which all that needs to be known is the
 * title, the icon and which navigation route to take upon selection.
 */
open class GenericItem(
    @StringRes val titleStringResource: Int,
    @DrawableRes val iconDrawableResource: Int,
    val navigationRoute: NavigationRoute,
    val quantity: Int = 0
) : ToolsMenuItem()
