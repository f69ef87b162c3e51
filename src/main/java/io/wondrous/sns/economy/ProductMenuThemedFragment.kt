/*
 * Dialog fragment base that wraps its context in a theme overlay when an SnsTheme is set, keeps
 * the wrapped context until destroy, and inflates layouts through it.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import io.wondrous.sns.theme.SnsTheme
import unnamed.BaseDialogFragment

/**
 * Temporary hack, do not use! This class would be deleted later.
 */
@Deprecated("Temporary hack, do not use! This class would be deleted later.")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ProductMenuThemedFragment : BaseDialogFragment() {

    protected var snsTheme: SnsTheme? = null

    private var themedContext: Context? = null

    /**
     * With no theme, the plain context is returned; with one, the overlay is built once and
     * reused; if the host context is null, null is returned and nothing is cached. Setting
     * snsTheme after the wrapper is cached does not rebuild it.
     */
    override fun getContext(): Context? = when (val snsTheme = snsTheme) {
        null -> super.getContext()
        else -> themedContext ?: super.getContext()?.let {
            snsTheme.overlay(it, theme)
                .also { themedContext = it }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached wrapper after destroy, so a later call builds a new one.
        themedContext = null
    }

    /**
     * Clones the inflater onto the themed context so that inflated views pick up the overlay.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
}
