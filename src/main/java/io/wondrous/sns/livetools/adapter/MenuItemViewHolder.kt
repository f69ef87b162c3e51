/*
 * A view holder for one tools menu row. It shows the entry's title and icon, and shows the "new"
 * label only while isNew is true. Clicks send the currently bound entry to the shared listener.
 */
package io.wondrous.sns.livetools.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import io.wondrous.sns.util.extensions.inflate

import sns.core.R

import unnamed.BaseViewHolder

class MenuItemViewHolder(parent: ViewGroup, private val clickListener: OnMenuItemClickListener) :
    BaseViewHolder<ToolsMenuItem>(parent.inflate(R.layout.sns_streamer_tools_menu_item_view, false)) {

    private val nameView: TextView = itemView.findViewById<TextView>(android.R.id.text1)
    private val imageView: ImageView = itemView.findViewById<ImageView>(android.R.id.icon)
    private val newLabel: TextView = itemView.findViewById<TextView>(R.id.sns_tools_new_label)

    init {
        // The listener is set once, when the holder is created. It reads the bound item at click
        // time, so a reused holder reports its current entry. If no item is bound, the click is
        // ignored.
        itemView.setOnClickListener {
            val item = getItem() ?: return@setOnClickListener
            clickListener.onItemClicked(item)
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        nameView.text = item.menuItem.title
        imageView.setImageDrawable(item.menuItem.icon)
        // GONE, not INVISIBLE, so the label takes no space when it is hidden.
        newLabel.visibility = if (item.isNew) View.VISIBLE else View.GONE
    }
}
