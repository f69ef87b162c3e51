/*
 * Bottom sheet fragment base that swaps its context for one themed by an injected SnsTheme plus
 * the dialog's own theme, caches it until onDestroy, and inflates views with it.
 */
package io.wondrous.sns.theme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import javax.inject.Inject
import kotlin.jvm.JvmField
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class SnsThemedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Inject
    @JvmField
    var snsTheme: SnsTheme? = null

    private var themedContext: Context? = null

    override fun getContext(): Context? {
        // Until snsTheme is injected, nothing is cached and the plain context is returned; after
        // that, the themed context is built once and reused.
        return (snsTheme ?: return super.getContext()).let {
            when (themedContext == null) {
                true -> {
                    // A detached fragment has no context, so null is returned without caching and
                    // a later call retries.
                    val context = super.getContext() ?: return null

                    themedContext = it.overlay(context, theme)
                    return themedContext
                }
                else -> {
                    return themedContext
                }
            }
        }
    }

    /**
     * Reading viewLifecycleOwner throws when the fragment's view does not exist, so call this only
     * while the view is alive.
     */
    fun <T : Any> Observable<T>.observe(block: (T) -> Unit) {
        val viewLifecycleOwner: LifecycleOwner = viewLifecycleOwner
        LiveDataUtils.observe(this, viewLifecycleOwner) {
            block(it)
        }
    }

    /**
     * Observes [source] on this fragment's view lifecycle.
     */
    @JvmName("observeSource")
    fun <T : Any> observe(source: Observable<T>, block: (T) -> Unit) {
        LiveDataUtils.observe(source, viewLifecycleOwner, block)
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
