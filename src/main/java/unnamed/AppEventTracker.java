package unnamed;

/**
 * The app-level events of the application class (install, login), passed to the analytics
 * dispatcher and through it to every tracker.
 */
public final class AppEventTracker {

    private static final AppEventTracker INSTANCE = new AppEventTracker();

    private AppEventTracker() {
    }

    public static AppEventTracker getInstance() {
        return INSTANCE;
    }

    public void onInstall() {
        AnalyticsEventDispatcher.getInstance().onInstall();
    }

    public void onLogin() {
        AnalyticsEventDispatcher.getInstance().onLogin();
    }
}
