/*
 * Keeps a child view's bottom margin and bottom padding in step with the height of one dependency
 * view inside a CoordinatorLayout. The init block reads the dependency id, plus a source id and
 * mode for each of margin and padding, from layout attributes, and always builds both operations.
 * When the dependency changes or the child is laid out, applyOps runs the exact operations first
 * and passes their summed height on to the remainder operation. Each value is written only if it
 * differs.
 */
package io.wondrous.sns.views.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.util.concurrent.atomic.AtomicBoolean
import sns.common.ui.R

open class BottomOffsetBehavior(context: Context, attributeSet: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attributeSet) {

    companion object {
        /**
         * Exact mode uses the visible height of a source view inside the dependency; remainder
         * mode takes what is left of the dependency's height. The value 1 sorts before 2, so exact
         * operations run first.
         */
        private const val MODE_EXACT = 1
        private const val MODE_REMAINDER = 2
    }

    private sealed class OffsetOp {
        abstract val sourceId: Int
        abstract val mode: Int

        data class Margin(override val sourceId: Int, override val mode: Int) : OffsetOp()
        data class Padding(override val sourceId: Int, override val mode: Int) : OffsetOp()
    }

    // Make dependency ID configurable.
    private var dependencyId: Int
    // Margin and padding operations pushing the bottom up; at most one of them may use remainder mode.
    private val operations: List<OffsetOp>

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BottomOffsetBehavior_Layout)
        // An id of 0 means the attribute is unset, and layoutDependsOn then matches no view.
        val behaviorDependencyId = typedArray.getResourceId(R.styleable.BottomOffsetBehavior_Layout_behavior_dependencyId, 0)
        val behaviorMarginSourceId = typedArray.getResourceId(R.styleable.BottomOffsetBehavior_Layout_behavior_marginSourceId, 0)
        val behaviorMarginMode = typedArray.getInt(R.styleable.BottomOffsetBehavior_Layout_behavior_marginMode, MODE_EXACT)
        // Each operation needs either a source view id or remainder mode, because exact mode has
        // nothing to measure without a source.
        if (behaviorMarginSourceId == 0 && behaviorMarginMode != MODE_REMAINDER) {
            throw IllegalArgumentException("marginMode=exact requires marginSourceId to be specified.")
        }
        val behaviorPaddingSourceId = typedArray.getResourceId(R.styleable.BottomOffsetBehavior_Layout_behavior_paddingSourceId, 0)
        val behaviorPaddingMode = typedArray.getInt(R.styleable.BottomOffsetBehavior_Layout_behavior_paddingMode, MODE_EXACT)
        if (behaviorPaddingSourceId == 0 && behaviorPaddingMode != MODE_REMAINDER) {
            throw IllegalArgumentException("paddingMode=exact requires paddingSourceId to be specified.")
        }
        // With two remainder operations, the first would take the whole dependency height and
        // leave the second with zero.
        if (behaviorMarginMode == MODE_REMAINDER && behaviorPaddingMode == MODE_REMAINDER) {
            throw IllegalStateException("Only one of paddingMode or marginMode can be set to `remainder`.")
        }

        dependencyId = behaviorDependencyId
        operations = listOf(
                OffsetOp.Margin(behaviorMarginSourceId, behaviorMarginMode),
                OffsetOp.Padding(behaviorPaddingSourceId, behaviorPaddingMode)
        )
        typedArray.recycle()
    }

    private fun calculateOffset(dependency: View, op: OffsetOp, priorOffset: Int): Int =
            when (op.mode) {
                // Missing or hidden source views count as 0. For example, a gone 80px bar adds no
                // offset, so a remainder operation then takes the full dependency height.
                MODE_EXACT -> dependency.findViewById<View>(op.sourceId)?.takeIf(View::isShown)?.measuredHeight ?: 0
                // Example: a dependency measured at 300px with an exact margin of 80 gives a
                // remainder padding of 220.
                MODE_REMAINDER -> dependency.measuredHeight - priorOffset
                else -> 0
            }

    private fun applyOp(child: View, dependency: View, op: OffsetOp, priorOffset: Int, neededUpdate: AtomicBoolean): Int {
        // Clamping keeps the result at 0 or above, for example when exact sources are taller than
        // the dependency and the remainder would be negative.
        val bottomSpace = calculateOffset(dependency, op, priorOffset).coerceAtLeast(0)
        val wasChanged = when (op) {
            is OffsetOp.Margin -> applyMargin(child, bottomSpace)
            is OffsetOp.Padding -> applyPadding(child, bottomSpace)
        }
        if (wasChanged) {
            neededUpdate.set(true)
        }
        return bottomSpace
    }

    private fun applyOps(child: View, dependency: View, operations: List<OffsetOp>): Boolean {
        // The AtomicBoolean serves as a mutable flag that every applyOp call inside the fold
        // lambda can set.
        val neededUpdate = AtomicBoolean(false)
        // Exact operations go first, so that remainder mode gets what is left.
        operations
            .sortedBy { it.mode }
            .fold(0) { bottomOffset, op -> bottomOffset + applyOp(child, dependency, op, bottomOffset, neededUpdate) }
        return neededUpdate.get()
    }

    private fun applyMargin(child: View, bottomMargin: Int): Boolean {
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        if (params.bottomMargin != bottomMargin) {
            params.bottomMargin = bottomMargin
            // Reassigning the layout params requests a new layout, and skipping equal values
            // avoids needless relayouts.
            child.layoutParams = params
            return true
        }
        return false
    }

    private fun applyPadding(child: View, bottomPadding: Int): Boolean {
        if (child.paddingBottom != bottomPadding) {
            child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, bottomPadding)
            return true
        }
        return false
    }

    /**
     * Only the view whose id equals dependencyId drives this behavior, and an id of 0 turns
     * dependency tracking off.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
            dependencyId != 0 && dependency.id == dependencyId

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val lastChange = super.onDependentViewChanged(parent, child, dependency)
        // Reports a change when either these offsets or the base behavior changed the child.
        return applyOps(child, dependency, operations) || lastChange
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val lastChange = super.onLayoutChild(parent, child, layoutDirection)
        // The dependency is looked up on every layout pass, so offsets are applied during layout
        // as well as on dependency changes.
        val dependencyView = parent.findViewById<View>(dependencyId)
        if (dependencyView != null) {
            // The change flag is ignored here, and the base result alone decides whether the
            // parent lays the child out itself.
            applyOps(child, dependencyView, operations)
        }
        return lastChange
    }
}
