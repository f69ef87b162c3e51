/*
 * Merges several LayoutInflater.Factory2 instances into one by asking each in list order and
 * returning the first non-null view. snapshot copies the list, and unwrap turns an inflater's
 * current factory2 into a list, so a new composite can be built without nesting composites.
 */
package io.wondrous.sns.theme.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class CompositeFactory2(factories: List<LayoutInflater.Factory2>) : LayoutInflater.Factory2 {

    private val factories: List<LayoutInflater.Factory2> = factories

    /**
     * The sequence is lazy, so factories after the first answer are never called; an empty list or
     * all-null answers give null.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        factories.asSequence()
            .mapNotNull { factory -> factory.onCreateView(name, context, attrs) }
            .firstOrNull()

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        factories.asSequence()
            .mapNotNull { factory -> factory.onCreateView(parent, name, context, attrs) }
            .firstOrNull()

    fun snapshot(): List<LayoutInflater.Factory2> = factories.toList()

    companion object {

        fun unwrap(inflater: LayoutInflater): List<LayoutInflater.Factory2> {
            val factory2 = inflater.factory2
            // A composite gives its factories, any other factory gives a one-item list, and a null
            // factory2 gives an empty list.
            return if (factory2 is CompositeFactory2) factory2.snapshot()
            else listOfNotNull(factory2)
        }
    }
}
