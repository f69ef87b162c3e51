package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.toolsmenu.GenericItem
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import sns.core.R
import unnamed.BaseToolsMenuViewHolder

/**
 * A generic [RecyclerView.ViewHolder] providing a [GenericItem] item view.
 * Will show the [GenericItem.quantity] when it is above zero
 * @param inflater a [LayoutInflater] to inflate the [R.layout.sns_tools_menu_generic_item_view] inside
 * @param parent the [ViewGroup] to attach to
 * @param clickListener a [OnMenuItemClickListener] to update click events callbacks
 * @param view another [View] if needed to extend [GenericItem]
 */
internal open class GenericItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val clickListener: OnMenuItemClickListener, view: View = inflater.inflate(R.layout.sns_tools_menu_generic_item_view, parent, false)) : BaseToolsMenuViewHolder<ToolsMenuItem>(view) {

    /**
     * Views are looked up in the given view, so any layout passed in must contain text1, icon and
     * text2.
     */
    private val nameView: TextView = itemView.findViewById(android.R.id.text1)
    private val imageView: ImageView = itemView.findViewById(android.R.id.icon)
    private val quantityView: TextView = itemView.findViewById(android.R.id.text2)

    init {
        // The safe cast ignores clicks before bind or on a non-GenericItem; the route comes from
        // the item itself.
        itemView.setOnClickListener {
            (item as? GenericItem)
                ?.also { clickListener.onItemClicked(it, it.navigationRoute, absoluteAdapterPosition) }
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        // Subclasses call this via super.bind, so their items must also be GenericItem.
        item as GenericItem
        nameView.text = itemView.context.resources.getText(item.titleStringResource)
        imageView.setImageResource(item.iconDrawableResource)
        quantityView.text = item.quantity.toString()
        // The count is hidden for zero or negative quantities.
        quantityView.visibility = if (item.quantity > 0) View.VISIBLE else View.GONE
    }
}
