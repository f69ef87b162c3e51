package io.wondrous.sns.theme

import android.app.Activity
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.RestrictTo

/**
 * An [SnsTheme] that will resolve themes based on theme attribute
 * resolution. If the corresponding attribute is not found, than the fallback theme will be applied.
 * If the fallback theme is not present, then no theme will be applied or wrapped.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SnsAttributeTheme(
    @AttrRes private val attrResId: Int,
    private val fallbackTheme: SnsTheme? = null,
    private val force: Boolean = true
) : SnsTheme {

    override fun apply(activity: Activity, overlayStyleRes: Int) {
        // Only a resolved resource id counts. An unset attribute or an inline value gives 0 and
        // triggers the fallback.
        val hostThemeResId = activity.resolveAttribute(attrResId)
        if (hostThemeResId != 0) {
            // With force true, the style overrides values already set in the activity theme.
            activity.theme.applyStyle(hostThemeResId, force)
        } else {
            fallbackTheme?.apply(activity, overlayStyleRes)
        }
    }

    override fun wrap(
        context: Context,
        inflaterFactory: SnsLayoutInflaterFactory?
    ): Context {
        val hostThemeResId = context.resolveAttribute(attrResId)
        return if (hostThemeResId != 0) {
            // The wrapper applies its theme with the same force flag.
            SnsContextThemeWrapper(context, hostThemeResId, force, inflaterFactory)
        } else if (fallbackTheme != null) {
            fallbackTheme.wrap(context, inflaterFactory)
        } else {
            context
        }
    }
}
