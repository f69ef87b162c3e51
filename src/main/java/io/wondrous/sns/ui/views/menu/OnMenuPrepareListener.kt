package io.wondrous.sns.ui.views.menu

import android.view.Menu

/**
 * Called with a menu right before it is shown, to update its items.
 */
interface OnMenuPrepareListener {
    fun onPrepareMenu(menu: Menu)
}
