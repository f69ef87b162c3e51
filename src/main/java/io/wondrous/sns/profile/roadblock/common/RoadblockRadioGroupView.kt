/*
 * Radio group that inflates one button per item and stores the item in the button's tag, so the
 * checked button maps back to its item. Subclasses give each item a string resource, and items
 * that map to 0 get no button. Selection made through setSelectedItem does not call the listener,
 * so onItemChanged reports only user taps.
 */
package io.wondrous.sns.profile.roadblock.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import io.wondrous.sns.profile.roadblock.R

abstract class RoadblockRadioGroupView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RadioGroup(context, attrs) {

    interface Listener<T> {
        fun onItemChanged(item: T)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var fontSize = 0f
    private var lastSetItems: List<T>? = null

    var listener: Listener<T>? = null

    init {
        setOnCheckedChangeListener { group, checkedId ->
            if (isUserChange) {
                listener?.run {
                    getSelectedItem()?.let {
                        onItemChanged(it)
                    }
                }
            }
        }
    }

    abstract fun itemToResourceName(item: T): Int

    /**
     * Cleared only while setSelectedItem runs, so its check() and clearCheck() calls never reach
     * the listener. It is declared after init, but it is read only inside the callback, which
     * fires later.
     */
    private var isUserChange = true

    private fun addRadioItem(item: T, @StringRes resId: Int) {
        val radioButton = inflater
            .inflate(R.layout.sns_profile_roadblock_module_radio_item, this, false) as TextView
        // A unique id is needed because RadioGroup checks buttons by id and getSelectedItem looks
        // the button up by checkedRadioButtonId.
        radioButton.id = View.generateViewId()
        radioButton.tag = item
        radioButton.setText(resId)

        if (orientation == HORIZONTAL) {
            val lp = radioButton.layoutParams as LayoutParams
            lp.weight = 1f
            radioButton.layoutParams = lp
        }

        addView(radioButton)
    }

    /**
     * Matches by tag equality, so if two items are equal the first button wins.
     */
    private fun findViewIdByItem(item: T): View? {
        return children.find { view ->
            view.tag == item
        }
    }

    fun getSelectedItem(): T? {
        val radioButton = findViewById<View>(checkedRadioButtonId)
        // With nothing checked the id is -1 (View.NO_ID), findViewById returns null, and the
        // result is null.
        return radioButton?.tag as? T
    }

    fun setSelectedItem(item: T?) {
        isUserChange = false
        if (item != null) {
            findViewIdByItem(item)?.let { checkedItem ->
                check(checkedItem.id)
            } ?: run {
                clearCheck()
            }
        } else {
            clearCheck()
        }
        isUserChange = true
    }

    fun setItems(items: List<T>) {
        // The same list skips the rebuild, so repeated calls with unchanged items keep the current
        // selection and the buttons.
        if (items == lastSetItems) {
            return
        }
        else {
            lastSetItems = items
        }
        removeAllViews()
        items.forEach { item ->
            val resourceName = itemToResourceName(item)
            if (resourceName != 0) {
                addRadioItem(item, resourceName)
            }
        }
    }
}
