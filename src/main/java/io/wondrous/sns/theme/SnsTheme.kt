/*
 * Contract for theme strategies: wrap gives a themed context, overlay adds one extra style on top
 * of that, and apply restyles an activity in place.
 */
package io.wondrous.sns.theme

import android.app.Activity
import android.content.Context
import androidx.annotation.StyleRes

interface SnsTheme {
    fun wrap(context: Context): Context = wrap(context, null)

    fun wrap(
        context: Context,
        inflaterFactory: SnsLayoutInflaterFactory? = null
    ): Context

    fun overlay(context: Context, @StyleRes overlayStyleRes: Int): Context =
        wrap(context).withOverlay(overlayStyleRes)

    fun apply(activity: Activity, @StyleRes overlayStyleRes: Int = 0)
}
