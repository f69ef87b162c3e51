package sns.theme.vpaas

import android.app.Activity
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import io.wondrous.sns.theme.SnsContextThemeWrapper
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.theme.resolveBoolean

/**
 * Builds the [SnsTheme] of a feature: the style the host theme sets in the feature attribute, then
 * one overlay on top of it. The overlay is the one the host sets in the overlay attribute, if any;
 * otherwise the vpaas overlay when the theme says it is a vpaas theme ([R.attr.isVpaasTheme]),
 * else the default overlay.
 */
class SnsFeatureThemeBuilder private constructor(@AttrRes private val featureThemeAttrId: Int) {

    @AttrRes
    private var overlayThemeAttrId: Int = 0

    @StyleRes
    private var defaultThemeOverlay: Int = 0

    @StyleRes
    private var vpaasThemeOverlay: Int = 0

    fun overlayThemeAttrId(@AttrRes attrId: Int): SnsFeatureThemeBuilder = apply { overlayThemeAttrId = attrId }

    fun defaultThemeOverlay(@StyleRes styleRes: Int): SnsFeatureThemeBuilder = apply { defaultThemeOverlay = styleRes }

    fun vpaasThemeOverlay(@StyleRes styleRes: Int): SnsFeatureThemeBuilder = apply { vpaasThemeOverlay = styleRes }

    fun build(): SnsTheme = FeatureTheme(featureThemeAttrId, overlayThemeAttrId, defaultThemeOverlay, vpaasThemeOverlay)

    companion object {
        @JvmStatic
        fun from(@AttrRes featureThemeAttrId: Int): SnsFeatureThemeBuilder = SnsFeatureThemeBuilder(featureThemeAttrId)
    }

    private class FeatureTheme(
        @AttrRes private val featureThemeAttrId: Int,
        @AttrRes private val overlayThemeAttrId: Int,
        @StyleRes private val defaultThemeOverlay: Int,
        @StyleRes private val vpaasThemeOverlay: Int,
    ) : SnsTheme {

        /** The overlay style for a context that already carries the feature style; 0 for none. */
        @StyleRes
        private fun overlayRes(context: Context): Int {
            val hostOverlay = if (overlayThemeAttrId != 0) context.resolveAttribute(overlayThemeAttrId) else 0
            return when {
                hostOverlay != 0 -> hostOverlay
                context.resolveBoolean(R.attr.isVpaasTheme) == true -> vpaasThemeOverlay
                else -> defaultThemeOverlay
            }
        }

        override fun wrap(context: Context, inflaterFactory: SnsLayoutInflaterFactory?): Context {
            val featureRes = context.resolveAttribute(featureThemeAttrId)
            val featureContext =
                if (featureRes != 0) SnsContextThemeWrapper(context, featureRes, true, inflaterFactory) else context
            val overlay = overlayRes(featureContext)
            return if (overlay != 0) SnsContextThemeWrapper(featureContext, overlay, true, inflaterFactory) else featureContext
        }

        override fun apply(activity: Activity, @StyleRes overlayStyleRes: Int) {
            val featureRes = activity.resolveAttribute(featureThemeAttrId)
            if (featureRes != 0) activity.theme.applyStyle(featureRes, true)
            val overlay = overlayRes(activity)
            if (overlay != 0) activity.theme.applyStyle(overlay, true)
            if (overlayStyleRes != 0) activity.theme.applyStyle(overlayStyleRes, true)
        }
    }
}
