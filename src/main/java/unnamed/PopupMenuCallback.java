/*
 * Receives a popup menu item that was selected or checked, with its menu.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface PopupMenuCallback {
    void onItemSelected(MenuBuilder menu, MenuItem menuItem);

    void onItemChecked(MenuBuilder menu, MenuItem menuItem);
}
