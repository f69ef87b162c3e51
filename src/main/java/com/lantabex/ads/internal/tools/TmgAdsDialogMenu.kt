package com.lantabex.ads.internal.tools

import android.app.Activity
import android.app.AlertDialog

/**
 * A debug menu of the ads library: a dialog that lists [items] under [title] and runs the one
 * tapped.
 */
internal class TmgAdsDialogMenu(
    private val title: String,
    private val activity: Activity,
    private val items: Array<out Item>
) {

    /**
     * One menu entry; tapping it runs [action] while it is [enabled].
     */
    open class Item(val title: String, private val action: () -> Unit, val enabled: Boolean) {

        constructor(title: String, action: () -> Unit) : this(title, action, true)

        /** The text shown in the menu. */
        open val label: String
            get() = if (enabled) title else "$title (disabled)"

        open fun onClick() {
            if (enabled) action()
        }
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(items.map { it.label }.toTypedArray()) { _, which -> items[which].onClick() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
