package unnamed;

import android.view.MenuItem;
import android.view.View;

/**
 * Helpers for menu items.
 */
public final class MenuItemUtils {

    private MenuItemUtils() {
    }

    /** The item's action view, or null when it has none (or there is no item). */
    public static View getActionView(MenuItem item) {
        return item != null ? item.getActionView() : null;
    }
}
