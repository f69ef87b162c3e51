package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Sets up the default Firebase app once; later calls find it set up and do nothing.
 */
public final class FirebaseSetup {

    private FirebaseSetup() {
    }

    public static synchronized void initialize(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
