/*
 * Receives the ToolsMenuItem that the user clicked in the menu.
 */
package io.wondrous.sns.livetools.adapter

interface OnMenuItemClickListener {
    fun onItemClicked(item: ToolsMenuItem)
}
