package io.wondrous.sns.interfaces

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension that adds items to the action menu of a live broadcast and handles their
 * clicks.
 */
interface LiveOptionsMenu : SnsPluginExtension {

    object Descriptor : SnsPluginExtensionDescriptor<LiveOptionsMenu>(LiveOptionsMenu::class.java)

    fun onCreateMenu(menuInflater: MenuInflater, menu: Menu)

    fun onPrepareMenu(menu: Menu)

    /**
     * Returns true when the click was handled, so it is offered to no other menu.
     */
    fun onMenuItemClick(menuItem: MenuItem): Boolean
}
