package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application from its onCreate on, for code that has no context of its own.
 */
public final class AppContextHolder {

    private static volatile Application application;

    private AppContextHolder() {
    }

    public static void set(Application app) {
        application = app;
    }

    /** The application; fails when it has not been set yet. */
    public static Application get() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("AppContextHolder.set was not called");
        }
        return app;
    }

    public static Application getInstance() {
        return get();
    }

    public static Context getAppContext() {
        return get().getApplicationContext();
    }
}
