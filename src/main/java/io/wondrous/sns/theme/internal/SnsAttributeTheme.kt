/*
 * Picks a theme by reading one attribute from the given context, passing a fallback style id. It
 * then either wraps the context in that theme or applies the style to an activity's theme.
 */
package io.wondrous.sns.theme.internal

import android.app.Activity
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import io.wondrous.sns.theme.SnsContextThemeWrapper
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.resolveAttribute

class SnsAttributeTheme @JvmOverloads constructor(
    @AttrRes private val themeAttrId: Int,
    @StyleRes private val themeDefaultResId: Int = 0,
    private val force: Boolean = true
) : SnsTheme {

    override fun wrap(
        context: Context,
        inflaterFactory: SnsLayoutInflaterFactory?
    ): Context {
        // A resolved id of 0 means no theme, so the context is returned as is, with no wrapper.
        return resolveAttribute(context, themeAttrId, themeDefaultResId)
            .takeIf { it != 0 }
            ?.let { themeResId ->
                SnsContextThemeWrapper(context, themeResId, force, inflaterFactory)
            }
            ?: context
    }

    /**
     * overlayStyleRes is ignored, and applyStyle with force true overrides values already in the
     * activity theme.
     */
    override fun apply(activity: Activity, overlayStyleRes: Int) {
        resolveAttribute(activity, themeAttrId, themeDefaultResId)
            .takeIf { it != 0 }
            ?.let { themeResId -> activity.theme.applyStyle(themeResId, true) }
    }
}
