package io.wondrous.sns.economy

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A currency of the economy: its code, and the name and icon shown for it.
 */
interface SnsCurrency {

    val code: String

    @get:StringRes
    val nameResourceId: Int

    @get:DrawableRes
    val iconResourceId: Int
}
