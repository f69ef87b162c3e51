/*
 * A LayoutInflater that sends tag creation through MaterialFactory2 and any Factory2 already set
 * on the wrapped inflater, and resolves bare class names against a fixed list of framework
 * packages.
 */
package io.wondrous.sns.theme.material.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import io.wondrous.sns.theme.internal.CompositeFactory2

class SnsMaterialLayoutInflater(
    private val inflater: LayoutInflater,
    newContext: Context
) : LayoutInflater(newContext) {

    private val sClassPrefixList = arrayOf(
        "android.widget.",
        "android.webkit.",
        "android.app."
    )

    init {
        // listOfNotNull drops the wrapped inflater's factory2 when it has none, leaving
        // MaterialFactory2 as the only entry.
        val composite = listOfNotNull(
            MaterialFactory2(),
            inflater.factory2
        )

        factory2 = CompositeFactory2(composite)
        filter = inflater.filter
    }

    override fun cloneInContext(newContext: Context): LayoutInflater = SnsMaterialLayoutInflater(inflater, newContext)

    override fun onCreateView(name: String, attrs: AttributeSet?): View? {
        // Prefixes are tried in array order, and a ClassNotFoundException moves on to the next
        // one. If none resolves, the base class tries its own default package.
        sClassPrefixList.forEach { prefix ->
            try {
                val view: View? = createView(name, prefix, attrs)
                if (view != null) {
                    return view
                }
            } catch (e: ClassNotFoundException) {
                // In this case we want to let the base class take a crack at it.
            }
        }

        return super.onCreateView(name, attrs)
    }
}
