package unnamed;

import android.os.Looper;

/**
 * Guards changes to the view hierarchy of the pagers: views may only be removed on the main
 * thread, so a removal from another thread fails at once, where it happens.
 */
public final class ViewHierarchyGuard {

    private ViewHierarchyGuard() {
    }

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Views can only be removed on the main thread");
        }
    }
}
