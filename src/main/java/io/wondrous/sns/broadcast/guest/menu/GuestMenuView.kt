/*
 * Renders the visible items of an Android Menu as rows in a RecyclerView and reports row taps to
 * listener. Rows are inflated through a layout inflater wrapped in the sheet-menu theme. Each
 * setMenu call installs a new adapter, so the previous rows are discarded rather than diffed.
 */
package io.wondrous.sns.broadcast.guest.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.views.SnsFrameLayout
import sns.core.R

class GuestMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SnsFrameLayout(context, attrs, defStyle) {

    private val recyclerView: RecyclerView
    var listener: MenuItem.OnMenuItemClickListener? = null

    init {
        inflate(context, R.layout.sns_broadcast_guest_menu_view, this)
        recyclerView = findViewById(R.id.sns_menu_items_list)
    }

    private val menuItemTheme = SnsFeatureTheme(
        sns.common.ui.R.attr.snsSheetMenuStyle,
        sns.common.ui.R.style.Sns_MenuStyle,
        false
    )

    /**
     * Lazy, so the themed context is only built when the first row is created.
     */
    private val menuItemLayoutInflater by lazy {
        LayoutInflater.from(menuItemTheme.wrap(context))
    }

    fun setMenu(menu: Menu) {
        // Hidden items are dropped here, so adapter positions count only visible items.
        val children = menu.children.filter { it.isVisible }.toList()
        recyclerView.adapter = GuestMenuAdapter(sns.common.ui.R.layout.sns_bottom_sheet_context_menu_item_list).apply {
            submitList(children)
        }
    }

    inner class GuestMenuAdapter(
        @LayoutRes private val layoutResId: Int
    ) : RecyclerListAdapter<MenuItem, GuestMenuViewHolder>(SimpleAdapterDelegate.createFactory()) {

        init {
            // Item ids come from the menu item ids, so two visible items sharing an id would share
            // a stable id.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            return getItem(position).itemId.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestMenuViewHolder {
            val view = menuItemLayoutInflater.inflate(layoutResId, parent, false)
            return GuestMenuViewHolder(view).apply {
                // These holders are kept out of the recycled pool, so scrolled-away rows are not
                // reused for other items.
                setIsRecyclable(false)
            }
        }
    }

    inner class GuestMenuViewHolder(view: View) : RecyclerListViewHolder<MenuItem>(view) {
        val textView: TextView = view.findViewById(android.R.id.text1)
        val imageView: ImageView = view.findViewById(android.R.id.icon)

        init {
            view.setOnClickListener {
                // A holder that has not been bound yet has no item, so its taps are ignored.
                val menuItem = item ?: return@setOnClickListener
                listener?.onMenuItemClick(menuItem)
                // NO_POSITION means the holder has no adapter position. Otherwise the row is
                // rebound from the item's current state.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    // Rebinding after the listener runs shows any change the listener made to the
                    // item's title, icon, enabled or checked state.
                    recyclerView.adapter?.notifyItemChanged(absoluteAdapterPosition)
                }
            }
        }

        override fun bind(item: MenuItem, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            textView.text = item.title
            imageView.setImageDrawable(item.icon)
            itemView.isEnabled = item.isEnabled
            (itemView as? Checkable)?.isChecked = item.isCheckable && item.isChecked
        }
    }
}
