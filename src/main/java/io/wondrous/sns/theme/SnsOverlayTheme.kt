/*
 * Layers a fixed main style and an ordered list of overlay styles onto a context or an activity
 * theme, so later styles override earlier ones.
 */
package io.wondrous.sns.theme

import android.app.Activity
import android.content.Context
import androidx.annotation.StyleRes

class SnsOverlayTheme @JvmOverloads constructor(
    @StyleRes private val mainThemeRes: Int,
    private val overlays: List<Int> = emptyList(),
    private val force: Boolean = true
) :
    SnsTheme {

    override fun wrap(context: Context, inflaterFactory: SnsLayoutInflaterFactory?): Context {
        var wrappedContext: Context = SnsContextThemeWrapper(
            context,
            mainThemeRes,
            force,
            inflaterFactory
        )
        // Each overlay wraps the previous wrapper, so the last list entry sits on top.
        overlays.forEach {
            wrappedContext = SnsContextThemeWrapper(
                wrappedContext,
                it,
                force,
                inflaterFactory
            )
        }
        return wrappedContext
    }

    override fun apply(activity: Activity, @StyleRes overlayStyleRes: Int) {
        activity.run {
            theme.applyStyle(mainThemeRes, force)
            // The per-call overlay goes between the main style and the fixed overlays, so the
            // fixed overlays still override it.
            theme.applyStyle(overlayStyleRes, force)
            overlays.forEach {
                theme.applyStyle(it, force)
            }
        }
    }
}
