package io.wondrous.sns.theme

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import io.wondrous.sns.theme.internal.SnsAttributeTheme

/**
 * Factories for the themes that views create for themselves.
 */
object SnsThemes {

    /**
     * A theme taken from the host theme's [themeAttr], or [defaultStyle] when the host does not set
     * it. [force] decides whether the style overrides values already in the theme.
     */
    @JvmStatic
    @JvmOverloads
    fun createFromAttribute(
        @AttrRes themeAttr: Int,
        @StyleRes defaultStyle: Int,
        force: Boolean = false
    ): SnsTheme = SnsAttributeTheme(themeAttr, defaultStyle, force)
}
