package testsupport;

import android.content.ServiceConnection;
import android.os.Messenger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Firebase Sessions binds its SessionLifecycleService, which the app's manifest does not declare:
 * Android refuses such a binding, while Robolectric connects it with a null binder, whose first use
 * crashes a Firebase thread (and Crashlytics then exits the VM). The binding is refused here, as
 * Android refuses it.
 */
@Implements(className = "com.google.firebase.sessions.SessionLifecycleServiceBinderImpl", isInAndroidSdk = false)
public class ShadowSessionLifecycleServiceBinder {

    @Implementation
    protected void bindToService(Messenger callback, ServiceConnection serviceConnection) {
    }
}
