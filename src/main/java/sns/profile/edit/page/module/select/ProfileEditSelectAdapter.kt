/*
 * A RecyclerView adapter that shows each item as a radio-button row, checked and in bold when the
 * item is in the selected set. Callers push data through either setItems overload or
 * removeChecked, and each of these calls notifyDataSetChanged only when its internal update
 * reports a change. A click on a row does not change the selection here. It only passes the row's
 * item to the listener, so the caller must push the new selection back in.
 */
package sns.profile.edit.page.module.select

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.extensions.inflate

import sns.profile.edit.page.R

/**
 *
 * Select one option at the time adapter
 */
class ProfileEditSelectAdapter<T>(
    private val formatter: Formatter<T>,
    private val listener: Listener<T>
    ): RecyclerView.Adapter<ProfileEditSelectAdapter<T>.ViewHolder>() {

    private val items = mutableListOf<T>()
    private var selectedItems = mutableSetOf<T>()

    fun setItems(newItems: List<T>) {
        if (setItemsInternal(newItems)) {
            notifyDataSetChanged()
        }
    }

    fun setItems(newItems: Collection<T>, selectedItem: Collection<T>?) {
        // The non-short-circuit `or` makes both helpers run. With `||`, a changed item list would
        // skip applying the new selection.
        val changes = setItemsInternal(newItems) or setCheckedInternal(selectedItem)
        if (changes) {
            notifyDataSetChanged()
        }
    }

    private fun setItemsInternal(newItems: Collection<T>) =
        if (items != newItems.toList()) {
            items.clear()
            items.addAll(newItems)
            true
        } else {
            false
        }

    private fun setCheckedInternal(checkedItems: Collection<T>?) =
        if (checkedItems == null || checkedItems.isEmpty()) {
            if (selectedItems.isNotEmpty()) {
                selectedItems.clear()
                true
            } else {
                false
            }
        } else {
            selectedItems.clear()
            selectedItems.addAll(checkedItems)
            true
        }

    fun removeChecked(item : T) {
        // `remove` returns false for an item that is not selected, so no refresh happens in that
        // case.
        if (selectedItems.remove(item)) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileEditSelectAdapter<T>.ViewHolder {
        val view = parent.inflate(R.layout.sns_profile_edit_select_item, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileEditSelectAdapter<T>.ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    internal fun isChecked(item: T) = selectedItems.contains(item)

    /**
     * Item
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The layout root must be a RadioButton or this cast throws when the holder is created.
        private val radioButton: RadioButton = itemView as RadioButton

        private var cachedItem : T? = null

        init {
            // The listener is attached once per holder and reads cachedItem at click time, so a
            // recycled holder reports the item it is bound to now. Before the first bind, a click
            // does nothing.
            itemView.setOnClickListener {
                cachedItem?.let {
                    listener.onItemSelected(it)
                }
            }
        }

        fun bind(item: T) {
            cachedItem = item
            (itemView as? Checkable)?.let {
                it.isChecked = isChecked(item)
            }
            var value: CharSequence = formatter.formatItem(item)

            if (isChecked(item)) {
                value = Truss()
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(value)
                    .build()
            }

            radioButton.text = value
        }
    }

    fun interface Formatter<T> {
        fun formatItem(item: T): CharSequence
    }

    fun interface Listener<T> {
        fun onItemSelected(item: T)
    }
}
