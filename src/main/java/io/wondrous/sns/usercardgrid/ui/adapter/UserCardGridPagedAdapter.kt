/*
 * Adapts a paging list adapter to the card grid's property and data-handler contracts, so grid
 * code can read items by index and request redraws without touching paging directly. Display flags
 * rebind every card only when their value actually changes. Recycled holders release their own
 * state before the base class takes them back.
 */
package io.wondrous.sns.usercardgrid.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.usercardgrid.data.UserCardGridItem
import androidx.paging.PagedListAdapter

abstract class UserCardGridPagedAdapter<T : UserCardGridItem, VH : UserCardGridHolder<T>>(diffCallback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, VH>(diffCallback), UserCardGridProperties, UserCardGridDataHandler<T> {

    override var isMultiSelectEnabled: Boolean = true
    override var isDeleteEnabled: Boolean = true
    /**
     * Each of the three display setters compares values first, so assigning the current value
     * causes no full rebind.
     */
    var showAge: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
    var showGender: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
    var showLocation: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    fun isEmpty() = itemCount <= 0

    override fun fetchItem(index: Int): T? = getItem(index)

    override fun numItems() = itemCount

    override fun updateData() {
        notifyDataSetChanged()
    }

    override fun updateItem(index: Int) {
        notifyItemChanged(index)
    }

    override fun onViewRecycled(holder: VH) {
        holder.recycle()
        super.onViewRecycled(holder)
    }
}
