/*
 * Adds a Material overlay on top of an optional delegate theme, but only when the original context
 * lacks Material attributes. overlay, wrap and apply each run the delegate first. They then check
 * the input context, not the delegate's result, for three Material attributes, and apply
 * Sns_MaterialThemeOverlay if any is missing. The companion creates the inflater factory used by
 * the Material fragments and builds plain Material base themes.
 */
package io.wondrous.sns.theme.material

import android.app.Activity
import android.content.Context
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsOverlayTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.internal.SnsMaterialLayoutInflaterFactory
import sns.theme.material.R

class SnsMaterialTheme @JvmOverloads constructor(
    private val delegate: SnsTheme? = null,
    private val force: Boolean = true
) : SnsTheme {

    /**
     * Built on first use, so contexts that are already Material never create it.
     */
    private val material: SnsOverlayTheme by lazy {
        SnsOverlayTheme(R.style.Sns_MaterialThemeOverlay, emptyList(), force)
    }

    private val materialAttribute = intArrayOf(
        com.google.android.material.R.attr.colorPrimaryVariant,
        com.google.android.material.R.attr.scrimBackground,
        com.google.android.material.R.attr.minTouchTargetSize
    )

    private fun isMaterial(context: Context): Boolean = context.isTheme(materialAttribute)

    /**
     * True only if every attribute has a value; the array is recycled on both paths, including the
     * early return.
     */
    private fun Context.isTheme(themeAttributes: IntArray): Boolean {
        val array = obtainStyledAttributes(themeAttributes)
        repeat(themeAttributes.size) { i ->
            if (!array.hasValue(i)) {
                array.recycle()
                return false
            }
        }
        array.recycle()
        return true
    }

    override fun overlay(context: Context, overlayStyleRes: Int): Context = (
        delegate?.overlay(context, overlayStyleRes) ?: context
    ).let { result ->
        if (!isMaterial(context)) material.overlay(result, overlayStyleRes) else result
    }

    override fun wrap(context: Context, inflaterFactory: SnsLayoutInflaterFactory?): Context = (
        delegate?.wrap(context, inflaterFactory) ?: context
    ).let { result ->
        if (!isMaterial(context)) material.wrap(result, inflaterFactory) else result
    }

    override fun apply(activity: Activity, overlayStyleRes: Int) {
        delegate?.apply(activity, overlayStyleRes)
        if (!isMaterial(activity)) material.apply(activity, overlayStyleRes)
    }

    companion object {

        internal fun createMaterialInflaterFactory(): SnsLayoutInflaterFactory {
            return SnsMaterialLayoutInflaterFactory()
        }

        @JvmStatic
        fun createDarkTheme(force: Boolean = false): SnsTheme = SnsOverlayTheme(
            com.google.android.material.R.style.Theme_MaterialComponents,
            emptyList(),
            force
        )

        @JvmStatic
        fun createDayNightTheme(force: Boolean = false): SnsTheme = SnsOverlayTheme(
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight,
            emptyList(),
            force
        )

        @JvmStatic
        fun createLightTheme(force: Boolean = false): SnsTheme = SnsOverlayTheme(
            com.google.android.material.R.style.Theme_MaterialComponents_Light,
            emptyList(),
            force
        )
    }
}
