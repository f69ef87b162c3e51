package unnamed;

/**
 * The popups around a sign-in: right after a user signs up or in, the first screen that could
 * show a popup shows none (firstLogin, cleared then); wasShown tells whether a popup has shown
 * since the app started.
 */
public final class FirstPopupState {

    private static final FirstPopupState INSTANCE = new FirstPopupState();

    private boolean firstLogin;
    private boolean shown;

    private FirstPopupState() {
    }

    public static FirstPopupState getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isFirstLogin() {
        return firstLogin;
    }

    public synchronized void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public synchronized boolean wasShown() {
        return shown;
    }

    public synchronized void setShown(boolean shown) {
        this.shown = shown;
    }
}
