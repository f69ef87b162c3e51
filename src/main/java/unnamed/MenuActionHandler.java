package unnamed;

/**
 * Handles a tap on a menu item registered for it (NativeMenuHandler).
 */
public interface MenuActionHandler {

    void onMenuItemSelected(int itemId);
}
