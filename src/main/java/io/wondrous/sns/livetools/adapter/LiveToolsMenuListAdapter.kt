/*
 * A list adapter for tools menu entries. Every row holder it creates shares one click listener,
 * and hideNewLabelView clears the "new" flag on rows and redraws them.
 */
package io.wondrous.sns.livetools.adapter

import android.view.ViewGroup

import unnamed.BaseListAdapter

class LiveToolsMenuListAdapter(
    menuItems: List<ToolsMenuItem>,
    private val clickListener: OnMenuItemClickListener
) : BaseListAdapter<ToolsMenuItem>(menuItems) {

    fun hideNewLabelView(item: ToolsMenuItem) {
        for (pos in 0 until itemCount) {
            // Rows match by itemId, not by object, so an equal item from elsewhere still works.
            // Every row that matches is cleared and refreshed.
            if (getItem(pos).menuItem.itemId == item.menuItem.itemId) {
                getItem(pos).isNew = false
                notifyItemChanged(pos)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder(parent, clickListener)
    }
}
