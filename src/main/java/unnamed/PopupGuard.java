package unnamed;

import com.belranix.android.base.BelranixApp;

/** Whether the app's popups are held back altogether: they are shown only to a logged-in user. */
public final class PopupGuard {

    private PopupGuard() {
    }

    public static boolean shouldSkipPopups() {
        return !BelranixApp.isLoggedIn();
    }
}
