/*
 * A menu item paired with a mutable flag for its "new" label.
 */
package io.wondrous.sns.livetools.adapter

import android.view.MenuItem

data class ToolsMenuItem(
    var menuItem: MenuItem,
    var isNew: Boolean = false
)
