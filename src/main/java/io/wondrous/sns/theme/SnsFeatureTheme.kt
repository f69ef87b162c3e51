/*
 * Builds a themed context, or restyles an activity, for one library feature by looking up which
 * style the host theme assigns to a feature attribute. A style set directly for the feature wins.
 * Otherwise the host's library-wide theme attribute is applied first and the feature attribute is
 * read again inside it. Failing both, the bundled default style is used. Both wrap and apply
 * follow this order of lookups through the themeResId extension, which reads an attribute from the
 * receiver's current theme.
 */
package io.wondrous.sns.theme

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import sns.theme.R
import androidx.appcompat.view.ContextThemeWrapper

class SnsFeatureTheme @JvmOverloads constructor(
    @AttrRes private val featureOverlayThemeRes: Int,
    @StyleRes private val featureOverlayThemeDefaultStyle: Int,
    private val force: Boolean = true
) : SnsTheme {

    override fun wrap(context: Context, inflaterFactory: SnsLayoutInflaterFactory?): Context {
        // The default of 0 means the host theme does not define the feature attribute; any
        // non-zero result is the host's own style for this feature.
        val hostThemeResId = context.themeResId(featureOverlayThemeRes, 0)
        var wrappedContext: Context
        when {
            hostThemeResId != 0 -> {
                wrappedContext = when {
                    // Returning the same context avoids stacking a second wrapper with an
                    // identical theme on every call.
                    context is ContextThemeWrapper && context.themeResId == hostThemeResId -> context
                    else -> SnsContextThemeWrapper(context, hostThemeResId, force, inflaterFactory)
                }
                // reuse the context if it already carries the host theme;
                // we return right away as there is no more theme to be applied
                return wrappedContext
            }
            // When the feature attribute is the library-wide attribute itself, it was already
            // looked up above, so the else branch goes straight to the default style.
            featureOverlayThemeRes != R.attr.snsLibraryTheme -> {
                val snsHostThemeResId = context.themeResId(R.attr.snsLibraryTheme, 0)
                if (snsHostThemeResId != 0) {
                    wrappedContext = when {
                        context is ContextThemeWrapper && context.themeResId == snsHostThemeResId -> context
                        else -> SnsContextThemeWrapper(
                            context,
                            snsHostThemeResId,
                            force,
                            inflaterFactory
                        )
                    }
                    // Reading the attribute from the wrapped context sees values the library theme
                    // defines. For example, if the host library theme sets the feature attribute
                    // to style B, the result is B over the library theme over the original
                    // context; if it does not, the default style takes B's place.
                    val resId = wrappedContext.themeResId(featureOverlayThemeRes, featureOverlayThemeDefaultStyle)
                    return SnsContextThemeWrapper(
                        wrappedContext,
                        resId,
                        force,
                        inflaterFactory
                    )
                } else {
                    wrappedContext = SnsContextThemeWrapper(
                        context,
                        featureOverlayThemeDefaultStyle,
                        force,
                        inflaterFactory
                    )
                }
            }
            else -> {
                wrappedContext = SnsContextThemeWrapper(
                    context,
                    featureOverlayThemeDefaultStyle,
                    force,
                    inflaterFactory
                )
            }
        }
        return wrappedContext
    }

    override fun apply(activity: Activity, @StyleRes overlayStyleRes: Int) {
        // check if host app provide theme for specific feature
        val hostThemeResId = activity.themeResId(featureOverlayThemeRes, featureOverlayThemeDefaultStyle)

        when {
            // A host style equal to the default style counts as not provided and falls through to
            // the library-theme path.
            hostThemeResId != featureOverlayThemeDefaultStyle -> {
                // merge library theme and host theme
                activity.theme.applyStyle(hostThemeResId, true)
            }
            else -> {
                // check host app provide main theme
                val hostMainThemeResId = activity.themeResId(R.attr.snsLibraryTheme, 0)
                if (hostMainThemeResId != 0) {
                    // get actual default theme by applying host main theme
                    val hostDefaultThemeResId = SnsContextThemeWrapper(
                        activity,
                        hostMainThemeResId,
                        force,
                        null
                    ).themeResId(featureOverlayThemeRes, featureOverlayThemeDefaultStyle)
                    if (hostDefaultThemeResId != 0) {
                        activity.theme.applyStyle(hostMainThemeResId, true)
                        activity.theme.applyStyle(hostDefaultThemeResId, true)
                    }
                } else {
                    // host app provides no main theme
                    activity.theme.applyStyle(featureOverlayThemeDefaultStyle, true)
                }
            }
        }
    }

    @StyleRes
    fun Context.themeResId(@AttrRes attrRes: Int, @StyleRes defaultThemeResId: Int): Int {
        val typeValue = TypedValue()
        return if (theme.resolveAttribute(attrRes, typeValue, true)) {
            typeValue.resourceId
        } else {
            defaultThemeResId
        }
    }
}
