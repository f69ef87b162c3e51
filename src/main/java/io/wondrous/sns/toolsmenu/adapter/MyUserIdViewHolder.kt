package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import io.wondrous.sns.toolsmenu.MyUserId
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R
import unnamed.BaseToolsMenuViewHolder

/**
 * A simple [RecyclerView.ViewHolder] showing [MyUserId.id] on itemView and click listener updates.
 * @param inflater a [LayoutInflater] to inflate the [R.layout.sns_tools_menu_my_user_id] inside
 * @param parent the [ViewGroup] to attach to
 * @param clickListener a [OnMenuItemClickListener] to update click events callbacks
 */
internal class MyUserIdViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val clickListener: OnMenuItemClickListener) : BaseToolsMenuViewHolder<ToolsMenuItem>(inflater.inflate(R.layout.sns_tools_menu_my_user_id, parent, false)) {

    /**
     * The user id is shown in the layout's text2 view.
     */
    private val id: TextView = itemView.findViewById(android.R.id.text2)

    init {
        itemView.setOnClickListener {
            // A click before bind is ignored because the item is still null.
            item?.let { item ->
                clickListener.onItemClicked(item, NavigationRoute.MY_USER_ID, absoluteAdapterPosition)
            }
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        // Throws ClassCastException if this holder is bound with anything but MyUserId.
        item as MyUserId
        id.text = item.id
    }
}
