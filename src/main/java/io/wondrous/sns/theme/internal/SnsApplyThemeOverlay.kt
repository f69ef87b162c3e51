/*
 * Decorates another theme. After the delegate wraps the context, six theme attributes are read
 * from that result, and each one that names a style is stacked on top as a further overlay. apply
 * does nothing.
 */
package io.wondrous.sns.theme.internal

import android.app.Activity
import android.content.Context
import io.wondrous.sns.theme.SnsContextThemeWrapper
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.resolveAttribute
import sns.theme.R

class SnsApplyThemeOverlay(private val delegate: SnsTheme) : SnsTheme {

    override fun wrap(
        context: Context,
        inflaterFactory: SnsLayoutInflaterFactory?
    ): Context {
        val themedContext = delegate.wrap(context, inflaterFactory)
        // All attributes are resolved on the delegate's context before folding, and 0 drops an
        // attribute. For example, if only libThemeOverlay2 and appThemeOverlay1 resolve, two
        // wrappers are added, and the app one is outermost.
        return ATTRS.mapNotNull { attr -> resolveAttribute(themedContext, attr).takeIf { it != 0 } }
            .fold(themedContext) { wrappedContext, themeOverlay ->
                SnsContextThemeWrapper(wrappedContext, themeOverlay, true, inflaterFactory)
            }
    }

    override fun apply(activity: Activity, overlayStyleRes: Int) = Unit

    companion object {
        private val ATTRS = arrayOf(
            R.attr.libThemeOverlay1,
            R.attr.libThemeOverlay2,
            R.attr.libThemeOverlay3,
            R.attr.appThemeOverlay1,
            R.attr.appThemeOverlay2,
            R.attr.appThemeOverlay3
        )
    }
}
