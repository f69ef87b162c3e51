/*
 * A dialog fragment base that themes its own context. getContext wraps the host context with
 * snsTheme on first use and keeps it until onDestroy clears it. The layout inflater is cloned into
 * that context and passed through a Material inflater factory.
 */
package io.wondrous.sns.theme.material

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsTheme
import unnamed.BaseDialogFragment

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class SnsMaterialDialogFragment : BaseDialogFragment() {

    private val materialInflaterFactory: SnsLayoutInflaterFactory = SnsMaterialTheme.createMaterialInflaterFactory()
    protected var themedContext: Context? = null

    override fun getContext(): Context? {
        // With no snsTheme, the early return inside let gives back the host context and nothing is
        // cached.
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
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(context)
            .let { inflater ->
                materialInflaterFactory.create(requireContext(), inflater)
            }
    }

    protected abstract val snsTheme: SnsTheme?
}
