/*
 * A read-only property delegate that builds a ConstraintSet from a layout resource on first read
 * and applies the block to it. It then returns that same instance on every later read.
 */
package com.meetme.util.androidx.constraintlayout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ConstraintsDelegate(
    context: Context,
    layoutId: Int,
    block: ConstraintSet.() -> Unit
) : ReadOnlyProperty<ConstraintLayout, ConstraintSet> {

    /**
     * The default lazy mode is synchronized, so inflation and the block run once even under
     * concurrent reads.
     */
    private val lazily: ConstraintSet by lazy {
        context
            .constraintsFrom(layoutId)
            .apply(block)
    }

    override fun getValue(thisRef: ConstraintLayout, property: KProperty<*>): ConstraintSet {
        return lazily
    }
}
