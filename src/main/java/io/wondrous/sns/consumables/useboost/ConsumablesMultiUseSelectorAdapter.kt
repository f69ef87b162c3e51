/*
 * Shows whole numbers as rows, each with its number and a radio button that is checked only for
 * the row equal to the stored selection. A tap hands the row's number to the constructor's
 * callback. The selection is pushed in separately through setSelectedNumber, which stores it and
 * redraws that row.
 */
package io.wondrous.sns.consumables.useboost

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate

import io.wondrous.sns.util.extensions.inflate

import sns.core.R

internal class ConsumablesMultiUseSelectorAdapter(
    private val itemClickListener: (Int) -> Unit
) : RecyclerListAdapter<Int, ConsumablesMultiUseSelectorAdapter.MultiUseSelectorViewHolder>(SimpleAdapterDelegate.createFactory()) {

    /**
     * -1 matches no row of a list like 1..count, so nothing is checked until setSelectedNumber
     * runs.
     */
    private var selectedNumber = -1;

    fun setSelectedNumber(number: Int) {
        selectedNumber = number

        // The index is -1 when the number is absent (items [1, 2, 3], number 5), so nothing
        // redraws, but the stored value is still read by later binds.
        val selectedIndex = getItems().indexOfFirst { it == number }
        if (selectedIndex > -1) {
            notifyItemChanged(selectedIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiUseSelectorViewHolder {
        return MultiUseSelectorViewHolder(
            parent.inflate(R.layout.sns_consumables_multi_use_selector_item, false)
        )
    }

    inner class MultiUseSelectorViewHolder(view: View) : RecyclerListViewHolder<Int>(view) {

        private val numberView: TextView = view.findViewById(R.id.sns_consumables_multi_use_selector_item_number)
        private val checkBoxView: RadioButton = view.findViewById(R.id.sns_consumables_multi_use_selector_item_check_box)

        init {
            itemView.setOnClickListener {
                // item is null before the holder is first bound, so such taps are ignored.
                item?.let {
                    itemClickListener(it)
                }
            }
        }

        override fun bind(item: Int, position: Int, items: List<Any>) {
            super.bind(item, position, items)

            numberView.text = item.toString()
            checkBoxView.isChecked = item == selectedNumber
        }
    }
}
