/*
 * Dialog fragment base that themes its context with the injected SnsTheme plus the base class's
 * theme value, caches the result until onDestroy, and clones its layout inflater into that
 * context.
 */
package io.wondrous.sns.theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import javax.inject.Inject
import kotlin.jvm.JvmField
import unnamed.BaseDialogFragment

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SnsThemedDialogFragment : BaseDialogFragment() {

    @Inject
    @JvmField
    var snsTheme: SnsTheme? = null

    private var themedContext: Context? = null

    override fun getContext(): Context? {
        // Without an injected theme, the host context is returned uncached; with one, the themed
        // context is built on the first call that finds an attached context.
        return (snsTheme ?: return super.getContext()).let {
            when (themedContext == null) {
                true -> {
                    val context = super.getContext() ?: return null

                    themedContext = it.overlay(context, theme)
                    return themedContext
                }
                else -> return themedContext
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        themedContext = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // We want to use the context of the theme wrapper rather than activity's one.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
    }
}
