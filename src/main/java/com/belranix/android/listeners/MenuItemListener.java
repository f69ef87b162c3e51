/*
 * A single callback reporting which menu item was clicked, identified by its integer id.
 */
package com.belranix.android.listeners;

public interface MenuItemListener {
    public void onMenuItemClick(int itemId);
}
