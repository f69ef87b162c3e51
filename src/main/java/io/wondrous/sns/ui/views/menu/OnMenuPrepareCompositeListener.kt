package io.wondrous.sns.ui.views.menu

import android.view.Menu

/**
 * Passes the menu to every listener added, in the order added.
 */
class OnMenuPrepareCompositeListener : OnMenuPrepareListener {

    private val listeners = LinkedHashSet<OnMenuPrepareListener>()

    fun add(listener: OnMenuPrepareListener) {
        listeners.add(listener)
    }

    fun remove(listener: OnMenuPrepareListener) {
        listeners.remove(listener)
    }

    override fun onPrepareMenu(menu: Menu) {
        listeners.toList().forEach { it.onPrepareMenu(menu) }
    }
}
