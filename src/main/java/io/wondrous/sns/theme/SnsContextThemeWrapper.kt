/*
 * A ContextThemeWrapper that applies its theme with a configurable force flag. It can also hand
 * out a LayoutInflater built by the given SnsLayoutInflaterFactory in place of the default one.
 */
package io.wondrous.sns.theme

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Allows you to wrap an existing context, and pass a resource ID for a new theme to apply.
 */
class SnsContextThemeWrapper(
    base: Context,
    themeResId: Int,
    private val force: Boolean,
    private val inflaterFactory: SnsLayoutInflaterFactory?
) : ContextThemeWrapper(base, themeResId) {

    /**
     * Built on first request from the inflater the base chain provides. It stays null when there
     * is no factory or the factory returns null, and lookups then fall through to super.
     */
    private val inflater: LayoutInflater? by lazy {
        inflaterFactory?.create(this, super.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    }

    override fun getSystemService(name: String): Any? {
        return if (LAYOUT_INFLATER_SERVICE == name && inflater != null) {
            inflater!!
        } else {
            super.getSystemService(name)
        }
    }

    /**
     * Replaces the default application so that force decides whether the style overrides values
     * already set in the theme.
     */
    override fun onApplyThemeResource(theme: Resources.Theme, resid: Int, first: Boolean) {
        theme.applyStyle(resid, force)
    }
}
