/*
 * Hosts the overflow list. Each setMenu call keeps only the visible items of the menu, records
 * them for callers, and installs a fresh adapter fed with that list. Clicks from the adapter are
 * passed to whatever listener is set when the click happens.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.wondrous.sns.views.SnsFrameLayout
import sns.core.R

internal class SnsOverflowView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : SnsFrameLayout(context, attrs, defStyle) {

    private val recyclerView: RecyclerView

    var listener: MenuItem.OnMenuItemClickListener? = null

    // Reading this before the first setMenu call throws, because the lateinit property is not yet
    // set.
    lateinit var visibleMenuItems: List<MenuItem>
        private set

    init {
        inflate(context, R.layout.sns_broadcast_menu_overflow, this)
        recyclerView = findViewById(R.id.sns_menu_items_list)

        // Disable change animations on item updates
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    fun setMenu(menu: Menu, isLeftToRight: Boolean, actionData: SnsOverflowMenuActionData) {
        // Hidden items are left out of both the recorded list and the adapter, so positions count
        // visible items only.
        val visibleItems = menu.children.filter { it.isVisible }.toList()
        visibleMenuItems = visibleItems

        // The lambda reads listener when a click happens, so a listener set after setMenu still
        // receives clicks, and clicks are dropped while it is null.
        recyclerView.adapter = SnsOverflowMenuAdapter(isLeftToRight, actionData) {
            listener?.onMenuItemClick(it)
        }.also {
            it.submitList(visibleItems)
        }
    }
}
