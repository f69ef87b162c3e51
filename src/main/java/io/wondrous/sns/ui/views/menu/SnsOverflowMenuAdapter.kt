/*
 * Shows menu items as overflow rows and picks one of two row kinds per item: items whose action
 * view is a consumables feedback view get the consumable layout and holder, and every other item
 * gets the regular one. A click goes to the supplied listener first and then rebinds the clicked
 * row, and a timer ending in a consumable row rebinds it the same way.
 */
package io.wondrous.sns.ui.views.menu

import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate
import io.wondrous.sns.consumables.views.SnsConsumablesActiveFeedbackView
import io.wondrous.sns.util.extensions.inflate

internal class SnsOverflowMenuAdapter(
    private val isLeftToRight: Boolean,
    private val featuresActionData: SnsOverflowMenuActionData,
    private val itemListener: (MenuItem) -> Unit)
    : RecyclerListAdapter<MenuItem, AbsSnsOverflowViewHolder>(SimpleAdapterDelegate.createFactory()) {

    init {
        // Stable ids come from getItemId, which uses MenuItem.itemId, so two items with the same
        // id would clash.
        setHasStableIds(true)
    }

    private fun getItemView(parent: ViewGroup, viewType: Int) =
        parent.inflate(getSnsOverflowMenuItem(viewType).getLayout(isLeftToRight), false)

    private fun getSnsOverflowMenuItem(viewType: Int) : SnsOverflowMenuItem {
        return if (viewType == CONSUMABLE_ITEM) {
            SnsOverflowMenuItemConsumables
        } else {
            SnsOverflowMenuItemRegular
        }
    }

    internal fun onItemClick(item: MenuItem?) {
        if (item == null) return

        itemListener(item)
        // indexOf gives -1 when the item is no longer in the list, and then no row is refreshed.
        getItems().indexOf(item).takeIf { it != -1 }?.let { notifyItemChanged(it) }
    }

    internal fun onTimerEnd(item: MenuItem?) {
        if (item == null) return

        getItems().indexOf(item).takeIf { it != -1 }?.let { notifyItemChanged(it) }
    }

    override fun getItemId(position: Int): Long = getItem(position).itemId.toLong()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The view type follows the runtime type of the action view, so an item whose action view
        // is SnsConsumablesActiveFeedbackView gets type 2 and any other item, including one with
        // no action view, gets type 1.
        return if (item.actionView is SnsConsumablesActiveFeedbackView) {
            CONSUMABLE_ITEM
        } else {
            REGULAR_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsSnsOverflowViewHolder =
        if (viewType == CONSUMABLE_ITEM) {
            // The consumable holder needs a FrameLayout, so the consumable layout's root must be
            // one or this cast throws.
            val view = getItemView(parent, viewType) as FrameLayout
            SnsOverflowViewConsumablesHolder(view, isLeftToRight, this::onItemClick, this::onTimerEnd)
        } else {
            val view = getItemView(parent, viewType)
            SnsOverflowViewHolder(view, this::onItemClick, featuresActionData)
        }.apply {
            // Holders are never reused for other positions, because a consumable holder has taken
            // the item's own action view into its container.
            setIsRecyclable(false)
        }

    override fun onViewRecycled(holder: AbsSnsOverflowViewHolder) {
        super.onViewRecycled(holder)

        // Empties the holder's custom container so a moved action view does not stay attached to a
        // discarded row.
        holder.removeAllCustomViews()
    }

    companion object {
        const val REGULAR_ITEM = 1
        const val CONSUMABLE_ITEM = 2
    }
}
