/*
 * Bottom-sheet dialog that lists menu items in a RecyclerView. The caller assigns title,
 * layoutType, menuItems and listener before the dialog is shown. onCreate then builds the content
 * view and filters out hidden items. It picks a linear or grid layout and creates an adapter whose
 * view holders send clicks back to listener. The adapter chooses the item layout from the same
 * layout type.
 */
package com.meetme.util.android

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.wondrous.sns.theme.SnsFeatureTheme
import kotlin.jvm.JvmOverloads
import kotlin.math.min
import sns.common.ui.R
import com.meetme.util.android.TextViews.setTextAndHideIfEmpty

class ContextMenuBottomSheetDialog @JvmOverloads constructor(
    context: Context, theme: Int = 0
) : BottomSheetDialog(context, theme) {

    fun interface OnMenuItemClick {
        fun onMenuItemClick(item: MenuItem)
    }

    companion object {
        private const val DEFAULT_COLUMN_COUNT = 3
    }

    var title: String? = null
    var layoutType: Int = 0

    /**
     * Must be assigned before the dialog's onCreate runs, or reading it throws.
     */
    lateinit var menuItems: List<MenuItem>
    var listener: OnMenuItemClick? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_bottom_sheet_context_menu)

        // Stretches the dialog window to the full screen in both directions.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The non-null assertions throw if the content layout lacks a view with these ids.
        val recyclerView = findViewById<RecyclerView>(android.R.id.list)!!
        val titleView = findViewById<TextView>(android.R.id.title)!!

        titleView.setTextAndHideIfEmpty(title)

        // Only visible items are shown, so items hidden by the menu listener drop out here.
        val menuItems = menuItems.filter { it.isVisible }
        with(recyclerView) {
            layoutManager = if (layoutType == ContextMenuBottomSheet.TYPE_GRID) {
                // Up to three columns, fewer when there are fewer items: 2 items give 2 columns.
                // Zero items are raised to 1 because GridLayoutManager rejects a span count below
                // 1.
                val spanCount = min(menuItems.size, DEFAULT_COLUMN_COUNT).coerceAtLeast(1)
                GridLayoutManager(this@ContextMenuBottomSheetDialog.context, spanCount)
            } else {
                LinearLayoutManager(this@ContextMenuBottomSheetDialog.context)
            }

            // The lambda reads listener when clicked, so a listener assigned after onCreate still
            // receives clicks.
            adapter = ContextMenuAdapter(this@ContextMenuBottomSheetDialog.context, menuItems, layoutType) {
                listener?.onMenuItemClick(it)
            }
        }
    }

    class MenuItemViewHolder(itemView: View, listener: OnMenuItemClick): RecyclerView.ViewHolder(itemView) {

        /**
         * Null until bind runs, so a click before binding does nothing.
         */
        private var menuItem: MenuItem? = null

        val textView: TextView = itemView.findViewById(android.R.id.text1)
        val imageView: ImageView = itemView.findViewById(android.R.id.icon)

        init {
            itemView.setOnClickListener {
                menuItem?.let(listener::onMenuItemClick)
            }
        }

        fun bind(item: MenuItem) {
            this.menuItem = item

            // Setting the view id to the item id lets the view be found by that id.
            itemView.id = item.itemId
            textView.text = item.title
            imageView.setImageDrawable(item.icon)
        }
    }

    class ContextMenuAdapter(
        private val context: Context,
        private val menuItems: List<MenuItem>,
        layoutType: Int,
        private val clickListener: OnMenuItemClick
    ) : RecyclerView.Adapter<MenuItemViewHolder>() {

        /**
         * The themed inflater is built on first use, when the first view holder is created.
         */
        private val layoutInflater by lazy {
            val styleAttr = R.attr.snsSheetMenuStyle
            val styleRes = R.style.Sns_MenuStyle
            SnsFeatureTheme(styleAttr, styleRes, false).let {
                LayoutInflater.from(it.wrap(context))
            }
        }

        /**
         * Any layout type other than list or grid throws while the adapter is constructed, which
         * happens in the dialog's onCreate.
         */
        private val layoutResId = when (layoutType) {
            ContextMenuBottomSheet.TYPE_LIST -> R.layout.sns_bottom_sheet_context_menu_item_list
            ContextMenuBottomSheet.TYPE_GRID -> R.layout.sns_bottom_sheet_context_menu_item_grid
            else -> throw IllegalArgumentException("Invalid Context Menu Bottom Sheet Type")
        }

        override fun getItemCount(): Int = menuItems.size

        fun getItem(position: Int): MenuItem = menuItems[position]

        override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
            val view = layoutInflater.inflate(layoutResId, parent, false)
            return MenuItemViewHolder(view, clickListener)
        }

    }
}
