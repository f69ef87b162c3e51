package io.wondrous.sns.ui.views.menu

import android.view.MenuItem

/**
 * Passes a click to the listeners added, in the order added, until one consumes it.
 */
class OnMenuItemCompositeClickListener : MenuItem.OnMenuItemClickListener {

    private val listeners = LinkedHashSet<MenuItem.OnMenuItemClickListener>()

    fun add(listener: MenuItem.OnMenuItemClickListener) {
        listeners.add(listener)
    }

    fun remove(listener: MenuItem.OnMenuItemClickListener) {
        listeners.remove(listener)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean =
        listeners.toList().any { it.onMenuItemClick(item) }
}
