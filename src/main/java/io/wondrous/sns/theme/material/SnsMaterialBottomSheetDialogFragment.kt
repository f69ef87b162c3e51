/*
 * A bottom sheet base that gives its views a themed context. getContext wraps the host context
 * once with the subclass's snsTheme and caches the result until onDestroy. onGetLayoutInflater
 * clones the inflater into that context and hands it to a Material inflater factory.
 */
package io.wondrous.sns.theme.material

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.wondrous.sns.theme.SnsLayoutInflaterFactory
import io.wondrous.sns.theme.SnsTheme

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class SnsMaterialBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val materialInflaterFactory: SnsLayoutInflaterFactory = SnsMaterialTheme.createMaterialInflaterFactory()
    protected var themedContext: Context? = null

    override fun getContext(): Context? {
        // A null snsTheme makes the non-local return give the host context without caching, and a
        // null host context gives null.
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
