package unnamed;

import android.app.Application;

/**
 * Sets up the third-party SDKs the app reports to (Firebase); the application calls it only when
 * tracking is allowed.
 */
public final class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        FirebaseSetup.initialize(application);
    }
}
