package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The application's own setup at start: the app's debug logging follows whether the build is
 * debuggable.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BelranixLog2.debugEnabled = debuggable;
        AppLog.debugEnabled = debuggable;
    }
}
