/*
 * A TextView that keeps its own checked flag and exposes it as android state_checked in its
 * drawable state, so state-list drawables and colors can react to it. setChecked refreshes the
 * drawable state on every call.
 */
package io.wondrous.sns.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView

class SnsCheckableAppCompatTextView : AppCompatTextView, Checkable {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {

        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }

    private var checkedState = false

    override fun isChecked() = checkedState

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that state_checked can be merged into the returned array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        return if (isChecked) mergeDrawableStates(drawableState, CHECKED_STATE) else drawableState
    }

    override fun setChecked(checked: Boolean) {
        checkedState = checked
        refreshDrawableState()
    }

    override fun toggle() {
        // Goes through setChecked, so the drawable state is refreshed as well.
        isChecked = !isChecked
    }

}
