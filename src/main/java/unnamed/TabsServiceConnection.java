package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * A {@link ServiceConnection} for the Custom Tabs service.
 * It will wait for {@link #onServiceConnected(ComponentName, IBinder)} being called
 * before calling {@link #onCustomTabsServiceConnected(ComponentName, TabsClient)}.
 *
 */
public abstract class TabsServiceConnection implements ServiceConnection {
    @Nullable
    private Context mApplicationContext;

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Final, so every subclass keeps the context check. This throws if setApplicationContext was
     * not called before the service connected, so callers must set the context before binding.
     */
    @Override
    public final void onServiceConnected(@NonNull ComponentName name,
                                         @NonNull IBinder service) {
        if (mApplicationContext == null) {
            throw new IllegalStateException(
                    "Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        TabsClient client =
                new TabsClient(TabsServiceInterface.Stub.asInterface(service), name, mApplicationContext) {
        };
        onCustomTabsServiceConnected(name, client);
    }

    /**
     * @param applicationContext the ApplicationContext in which we can bind to the Custom Tabs
     *                           Service
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void setApplicationContext(@NonNull final Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * Called with a {@link TabsClient} for the connected service, from
     * {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)}.
     */
    public abstract void onCustomTabsServiceConnected(
            ComponentName name, TabsClient client);
}
