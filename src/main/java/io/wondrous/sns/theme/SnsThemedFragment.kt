/*
 * Fragment base that replaces its context with one wrapped by the injected SnsTheme, caches it
 * until onDestroy, and inflates its layouts through it.
 */
package io.wondrous.sns.theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlin.jvm.JvmField

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SnsThemedFragment : Fragment() {

    @Inject
    @JvmField
    var snsTheme: SnsTheme? = null

    private var themedContext: Context? = null

    override fun getContext(): Context? {
        return (snsTheme ?: return super.getContext()).let {
            when (themedContext == null) {
                true -> {
                    val context = super.getContext() ?: return null

                    // Unlike the dialog variants, only wrap is used, so no per-fragment style is
                    // layered on top.
                    themedContext = it.wrap(context)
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

    /**
     * cloneInContext(context) calls the overridden getContext, so views inflated here pick up the
     * themed context, or the host one when no theme is injected.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // We want to use the context of the theme wrapper rather than activity's one.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
    }
}
