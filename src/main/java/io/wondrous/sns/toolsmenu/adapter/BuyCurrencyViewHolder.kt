package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import io.wondrous.sns.toolsmenu.BuyCurrency
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.util.extensions.getDimensionPixelSize
import io.wondrous.sns.util.extensions.getDrawable
import io.wondrous.sns.util.extensions.getString
import sns.core.R
import unnamed.BaseToolsMenuViewHolder

/**
 * A currency [RecyclerView.ViewHolder] providing a (Buy currency - Balance) item.
 * @param inflater a [LayoutInflater] to inflate the [R.layout.sns_tools_menu_buy_currency_item_view] inside
 * @param parent the [ViewGroup] to attach to
 * @param clickListener a [OnMenuItemClickListener] to update click events callbacks
 */
internal class BuyCurrencyViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val clickListener: OnMenuItemClickListener) : BaseToolsMenuViewHolder<ToolsMenuItem>(inflater.inflate(R.layout.sns_tools_menu_buy_currency_item_view, parent, false)) {

    private val titleView: TextView = itemView.findViewById(android.R.id.text1)
    private val balanceView: TextView = itemView.findViewById(android.R.id.text2)

    init {
        // The user can click and navigate to the Buy currency menu
        itemView.setOnClickListener {
            // A click before any item has been bound does nothing, because the item is still null.
            item?.let { item ->
                clickListener.onItemClicked(item, NavigationRoute.BUY_CURRENCY, absoluteAdapterPosition)
            }
        }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        // Throws ClassCastException if the adapter binds anything but BuyCurrency here, and
        // smart-casts item for the lines below.
        item as BuyCurrency
        // The currency name is resolved first and then placed into the buy-currency title format
        // string.
        titleView.text = getString(item.name)
                .let { getString(R.string.sns_live_tools_menu_buy_currency, it) }
        balanceView.text = item.balance
        // If the icon can't be resolved, no compound drawable is set.
        getDrawable(item.icon)?.apply {
            val sizePx = getDimensionPixelSize(R.dimen.sns_live_tools_menu_buy_currency_icon_size)
            // setCompoundDrawablesRelative draws with the drawable's existing bounds, so the icon
            // is sized to a square from the dimension here.
            setBounds(0, 0, sizePx, sizePx)
            balanceView.setCompoundDrawablesRelative(this, null, null, null)
        }
    }
}
