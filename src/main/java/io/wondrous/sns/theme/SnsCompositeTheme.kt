/*
 * Combines several SnsTheme instances. apply runs each theme in declared order on the same
 * activity. wrap nests them, so each theme wraps the context the previous one returned.
 */
package io.wondrous.sns.theme

import android.app.Activity
import android.content.Context
import androidx.annotation.StyleRes

class SnsCompositeTheme(private vararg val themes: SnsTheme) : SnsTheme {

    override fun apply(activity: Activity, @StyleRes overlayStyleRes: Int) {
        themes.forEach { it.apply(activity, overlayStyleRes) }
    }

    override fun wrap(context: Context, inflaterFactory: SnsLayoutInflaterFactory?): Context {
        // With no themes the original context is returned unchanged. The last theme ends up as the
        // outermost wrapper.
        return themes.fold(context) { acc, theme -> theme.wrap(acc, inflaterFactory) }
    }
}
