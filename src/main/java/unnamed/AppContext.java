package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application context for code that has none of its own; the same application that
 * {@link AppContextHolder} holds.
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static Context get() {
        return AppContextHolder.getAppContext();
    }

    public static Application getApplication() {
        return AppContextHolder.get();
    }

    public static Application getInstance() {
        return AppContextHolder.get();
    }
}
