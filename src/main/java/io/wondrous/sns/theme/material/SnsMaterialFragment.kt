/*
 * A fragment base whose context carries the subclass's snsTheme. The wrapped context is built
 * lazily in getContext, cached, and cleared in onDestroy. onGetLayoutInflater clones the inflater
 * into it before the Material inflater factory wraps it.
 */
package io.wondrous.sns.theme.material

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsTheme

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class SnsMaterialFragment : Fragment() {

    private val materialInflaterFactory: SnsLayoutInflaterFactory = SnsMaterialTheme.createMaterialInflaterFactory()
    protected var themedContext: Context? = null

    override fun getContext(): Context? {
        // A null host context gives null, and a null snsTheme returns the host context unwrapped
        // and uncached.
        return super.getContext()
            ?.let { context -> Pair(context, snsTheme ?: return context) }
            ?.apply {
                if (themedContext == null) {
                    themedContext = second.wrap(first, materialInflaterFactory)
                }
            }
            ?.let { themedContext }
    }

    override fun onDestroy() {
        super.onDestroy()
        themedContext = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // The clone takes the themed context from getContext, not the host's.
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(context)
            .let { inflater ->
                materialInflaterFactory.create(requireContext(), inflater)
            }
    }

    protected abstract val snsTheme: SnsTheme?
}
