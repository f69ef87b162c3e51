/*
 * Gives view holders shorthand resource lookups, each resolved through the context of the holder's
 * item view via the context property below.
 */
package io.wondrous.sns.util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun RecyclerView.ViewHolder.getColor(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(context, colorResId)
}

val RecyclerView.ViewHolder.context: Context get() = itemView.context

fun RecyclerView.ViewHolder.getDimensionPixelSize(@DimenRes dimensionResId: Int): Int {
    return context.resources.getDimensionPixelSize(dimensionResId)
}

fun RecyclerView.ViewHolder.getDrawable(
    @DrawableRes drawableResId: Int,
    theme: android.content.res.Resources.Theme? = null
): Drawable? {
    // A null theme resolves the drawable without theme attributes; the result is nullable as
    // ResourcesCompat declares it.
    return ResourcesCompat.getDrawable(context.resources, drawableResId, theme)
}

fun RecyclerView.ViewHolder.getQuantityString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any?
): String {
    // The quantity picks the plural form, and formatArgs are spread into the chosen format string.
    return context.resources.getQuantityString(id, quantity, *formatArgs)
}

fun RecyclerView.ViewHolder.getString(@StringRes stringResId: Int): String {
    return context.getString(stringResId)
}

/**
 * Overloads the single-argument getString; a call with no format arguments resolves to that one
 * instead.
 */
fun RecyclerView.ViewHolder.getString(@StringRes id: Int, vararg formatArgs: Any?): String {
    return context.getString(id, *formatArgs)
}
