package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's network connectivity from start() on and tells its listeners about each
 * change. The application keeps one shared monitor; the live query clients create their own through
 * {@link Factory}.
 */
public class ConnectivityMonitor {

    private static ConnectivityMonitor instance;

    @Nullable
    private Context context;
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            NetworkInfo info = activeNetwork();
            boolean connected = info != null && info.isConnected();
            for (ConnectivityListener listener : listeners) {
                listener.onConnectivityChanged(connected, info);
            }
        }
    };

    ConnectivityMonitor(@Nullable Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static synchronized ConnectivityMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectivityMonitor(null);
        }
        return instance;
    }

    /** Starts watching with the given context. */
    public synchronized void start(Context context) {
        this.context = context.getApplicationContext();
        start();
    }

    /** Starts watching; a second call does nothing. */
    public synchronized void start() {
        if (started || context == null) {
            return;
        }
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        started = true;
    }

    public synchronized void stop() {
        if (started && context != null) {
            context.unregisterReceiver(receiver);
        }
        started = false;
    }

    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** Adds a listener; with initialCall it is told the current state at once. */
    public void addListener(ConnectivityListener listener, boolean initialCall) {
        listeners.add(listener);
        if (initialCall) {
            NetworkInfo info = activeNetwork();
            listener.onConnectivityChanged(info != null && info.isConnected(), info);
        }
    }

    public void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    private NetworkInfo activeNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** Creates monitors of their own for callers that start and stop them. */
    public static final class Factory {
        private Factory() {
        }

        public static ConnectivityMonitor create(Context context) {
            return new ConnectivityMonitor(context);
        }
    }
}
