package unnamed;

import android.view.LayoutInflater;

/**
 * Calls LayoutInflater.setFactory2 through a single static entry point.
 */
public final class LayoutInflaterHelper {

    private LayoutInflaterHelper() {
    }

    /**
     * Replaces any Factory2 on the inflater with the given factory.
     */
    public static void setFactory(LayoutInflater layoutInflater, LayoutInflater.Factory2 factory2) {
        layoutInflater.setFactory2(factory2);
    }
}
