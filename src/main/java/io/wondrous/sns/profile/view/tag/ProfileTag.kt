/*
 * Describes a profile tag by a required category, an optional icon and several alternative text
 * sources, resolving the text once per instance and caching the resulting list.
 */
package io.wondrous.sns.profile.view.tag

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProfileTag(
    @StringRes private val textId: Int = 0,
    @DrawableRes val iconResId: Int = 0,
    private val textIds: List<Int>? = null,
    private val text: CharSequence? = null,
    private val texts: List<CharSequence>? = null,
    @StringRes val categoryResId: Int
) {
    private var cachedValues: List<CharSequence>? = null

    /**
     * Sources are checked in this order, so a nonzero textId wins. With no source set, the result
     * is a single empty string.
     */
    private fun resolveValues(context: Context): List<CharSequence> =
        when {
            textId != 0 -> listOf(context.getString(textId))
            textIds != null -> textIds.map { context.getString(it) }
            text != null -> listOf(text)
            texts != null -> texts
            else -> listOf("")
        }

    fun getValues(context: Context): List<CharSequence> =
        cachedValues ?: resolveValues(context).also { cachedValues = it }
}
