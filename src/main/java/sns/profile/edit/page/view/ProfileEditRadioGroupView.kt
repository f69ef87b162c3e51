/*
 * A radio group whose buttons are built from a list of typed items: each item becomes an inflated
 * button that carries the item as its tag and is labelled by the subclass's itemToResourceName.
 * The selected item is read back through the checked button's tag. Checks made by the user reach
 * the listener, while setSelectedItem turns isUserChange off around programmatic changes so that
 * they make no callback.
 */
package sns.profile.edit.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import sns.profile.edit.page.R

abstract class ProfileEditRadioGroupView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    private var lastSetItems: List<T>? = null

    // Suppresses listener callbacks while the selection is changed programmatically
    private var isUserChange = true
    private var fontSize: Float = 0f

    /**
     * This is null when nothing is checked, since the checked id is then -1, which matches no
     * view.
     */
    val selectedItem: T?
        get() = findViewById<View?>(checkedRadioButtonId)?.tag as? T

    init {
        setOnCheckedChangeListener { _, _ ->
            if (isUserChange) {
                // A change that leaves nothing selected, such as clearCheck, is not reported.
                listener?.onItemChanged(selectedItem ?: return@setOnCheckedChangeListener)
            }
        }
    }

    var listener: Listener<T>? = null

    @StringRes
    abstract fun itemToResourceName(item: T): Int

    private fun addRadioItem(item: T, @StringRes resId: Int) {
        val radioItem = (inflater.inflate(R.layout.sns_profile_edit_radio_item, this, false) as TextView).apply {
            id = View.generateViewId()
            tag = item
            setText(resId)
        }
        // In a horizontal group each button gets weight 1, so all of them share the width equally.
        if (orientation == HORIZONTAL){
            (radioItem.layoutParams as RadioGroup.LayoutParams).apply {
                weight = 1F
            }.also { layoutParams ->
                radioItem.apply {
                    this.layoutParams = layoutParams
                }
            }
        }
        addView(radioItem)
    }

    private fun findViewIdByItem(item: T): View? {
        children.forEach {
            if (it.tag == item) {
                return it
            }
        }
        return null
    }

    fun setItems(items: List<T>) {
        // Lists are compared by equality, so an equal list skips the rebuild and keeps the current
        // check.
        if (items == lastSetItems) {
            return
        }
        lastSetItems = items
        removeAllViews()
        items.forEach { item ->
            val resId = itemToResourceName(item)
            // An item that maps to id 0 gets no button, so it can never be selected.
            if (resId != 0) {
                addRadioItem(item, resId)
            }
        }
    }

    fun setSelectedItem(item: T?) {
        isUserChange = false
        if (item == null) {
            clearCheck()
        } else {
            val activeView = findViewIdByItem(item)
            // An item without a button clears the selection rather than leaving the old one
            // checked.
            if (activeView != null) check(activeView.id) else clearCheck()
        }
        isUserChange = true
    }

    interface Listener<T> {
        fun onItemChanged(item: T)
    }
}
