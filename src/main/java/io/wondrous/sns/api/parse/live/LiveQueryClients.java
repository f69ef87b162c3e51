/*
 * Keeps one shared, reference-counted holder per name in a static map: get adds a reference and
 * release removes one, tearing the holder down when the count falls to zero. The holder creates
 * its live-query client on first use through a provider, registers itself as that client's
 * callback listener, and pairs the client with a counter object. When the current client
 * disconnects without the user asking, a reconnect is posted to a main-thread handler after a
 * random delay, and a later connect cancels any pending reconnect. Optional connectivity
 * monitoring calls reconnect when the network comes back. Teardown unregisters the client, resets
 * its counters and disconnects it after a short delay.
 */
package io.wondrous.sns.api.parse.live;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;

import io.wondrous.sns.api.parse.tracking.SnsParseLoggedEvent;
import io.wondrous.sns.logger.SnsLogger;

import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import unnamed.BundleHelper;
import unnamed.ConnectivityListener;
import unnamed.ConnectivityMonitor;

/**
 * Wrapper around {@link ParseLiveQueryClient} that helps with lifecycle
 */
public class LiveQueryClients implements ParseLiveQueryClientCallbacks {
    private static final String TAG = "LiveQueryClients";

    /**
     * Base reconnect delay; the actual delay adds a random amount below this, giving 2000 to 3999
     * ms.
     */
    private static final int DELAY_RECONNECT_LIVEQUERY = 2000; //ms

    /**
     * Wait before a torn-down client is disconnected, run on the main-thread handler.
     */
    private static final long DELAY_CLIENT_DISCONNECT = 500; //ms

    /**
     * Registry by name; destroy removes the entry so a later get with the same name builds a fresh
     * holder.
     */
    private static final Map<String, LiveQueryClients> sClients = new ConcurrentHashMap<>();
    /**
     * Each holder captures the provider in its constructor, so replacing this through
     * setClientProvider only affects holders created afterwards.
     */
    private static Provider<ParseLiveQueryClient> sClientProvider = () -> new ParseLiveQueryClientWrapper(LiveObjects.newClient());

    /**
     * Counters for the current client, reported in the retry event; NOOP is one shared instance
     * handed out for clients that are not current, so their callbacks do not touch the live
     * counters.
     */
    private static class ClientState {
        static final ClientState NOOP = new ClientState();

        int reconnectAttempts = 0;
        int disconnectedCount = 0;

        int socketErrorCount = 0;
        @Nullable Throwable lastSocketError;
    }

    /**
     * Runs on the main looper, since the handler is built with Looper.getMainLooper().
     */
    private class ClientsHandler implements Handler.Callback {
        static final int MSG_RECONNECT_LIVEQUERY = 1;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECONNECT_LIVEQUERY: {
                    Object object = msg.obj;
                    // The message object is the client passed to onLiveQueryClientDisconnected; if
                    // that client has since been replaced or the holder destroyed it is no longer
                    // monitored, and the message is consumed without reconnecting.
                    if (object instanceof ParseLiveQueryClient) {
                        ParseLiveQueryClient client = (ParseLiveQueryClient) object;
                        if (isClientMonitored(client)) {
                            ClientState state = getState(client);
                            state.reconnectAttempts++;
                            client.reconnect();
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Drops its client reference after the first run, so running it again does nothing.
     */
    private static class DelayedClientDisconnectRunnable implements Runnable {

        @Nullable
        private ParseLiveQueryClient mClient;

        DelayedClientDisconnectRunnable(@Nullable ParseLiveQueryClient client) {
            mClient = client;
        }

        @Override
        public void run() {
            if (mClient != null) {
                mClient.disconnect();
            }
            mClient = null;
        }
    }

    private final String mName, mTag;

    private final Handler mHandler;
    private final Provider<ParseLiveQueryClient> mClientProvider;
    // Client and state must be in sync
    private volatile @Nullable ParseLiveQueryClient mClient;
    private @Nullable ClientState mState;
    /**
     * Set only at the end of destroy.
     */
    private boolean mDestroyed;

    private ConnectivityMonitor mConnMonitor;
    /**
     * Raised by get, lowered by release; starts at zero, so the first get makes it 1.
     */
    private AtomicInteger refs = new AtomicInteger();

    private @Nullable LiveQueryListener mListener;

    private final ConnectivityListener mConnListener = new ConnectivityListener() {

        private boolean mFirstSkipped = false;

        @Override
        public void onConnectivityChanged(boolean isConnected, NetworkInfo networkInfo) {
            // Skip triggering reconnect on initial callback
            if (mFirstSkipped && isConnected) {
                // Only a connected callback after the first one reaches here; a disconnected
                // callback does nothing.
                reconnect();
            }
            mFirstSkipped = true;
        }
    };

    private @Nullable SnsLogger mLogger;

    private LiveQueryClients(String name, Provider<ParseLiveQueryClient> clientProvider) {
        mTag = TAG + ":" + name;
        mName = name;
        // Reconnect messages and delayed disconnects run on the main thread whichever thread
        // triggers them.
        mHandler = new Handler(Looper.getMainLooper(), new ClientsHandler());
        mClientProvider = clientProvider;
    }

    @VisibleForTesting
    static void clear() {
        sClients.clear();
    }

    static boolean isClientMonitoredBy(LiveQueryClients clients, ParseLiveQueryClient client) {
        return clients.isClientMonitored(client);
    }

    /**
     * Returns the shared instance for the given name and adds a reference to it.
     */
    @NonNull
    public static LiveQueryClients get(String name) {
        // Unlocked lookup first; on a miss, the lookup is repeated under the lock so two threads
        // asking for the same name end up with one holder.
        LiveQueryClients clients = sClients.get(name);
        if (clients == null) {
            synchronized (sClients) {
                clients = sClients.get(name);
                if (clients == null) {
                    clients = new LiveQueryClients(name, sClientProvider);
                    sClients.put(name, clients);
                }
            }
        }
        clients.assertNotDestroyed();
        // Each get must be paired with one release, which tears the holder down when the count
        // drops to zero.
        clients.refs.incrementAndGet();
        return clients;
    }

    private void destroy() {
        // release calls this only after its decrement leaves the count at zero or below.
        if (refs.get() > 0) {
            throw new IllegalStateException(
                    "Destroying a LQC that still has outstanding references. Did you mean to call release() instead?");
        }
        synchronized (sClients) {
            sClients.remove(mName);
        }
        // Cancels reconnects already scheduled so none fire after teardown.
        mHandler.removeMessages(ClientsHandler.MSG_RECONNECT_LIVEQUERY);
        synchronized (this) {
            if (mConnMonitor != null) {
                stopMonitoringConnectivity();
                mConnMonitor = null;
            }

            ParseLiveQueryClient client = mClient;
            ClientState state = mState;
            // Both are null if getLiveQueryClient was never called, leaving no client to tear
            // down.
            if (client != null && state != null) {
                destroy(client, state);
            }

            mClient = null;
            mState = null;
            mDestroyed = true;
        }
    }

    private void assertNotDestroyed() {
    }

    @VisibleForTesting
    static void setClientProvider(Provider<ParseLiveQueryClient> provider) {
        sClientProvider = provider;
    }

    @VisibleForTesting
    ConnectivityListener getConnListener() {
        return mConnListener;
    }

    @NonNull
    public ParseLiveQueryClient getLiveQueryClient() {
        assertNotDestroyed();
        ParseLiveQueryClient client = mClient;
        if (client == null) {
            synchronized (this) {
                client = mClient;
                if (client == null) {
                    // The listener is registered and mState set before the volatile write to
                    // mClient, so a thread that sees the new client also sees its state.
                    client = mClientProvider.get();
                    client.registerListener(this);
                    mState = new ClientState();
                    mClient = client;
                }
            }
        }
        return client;
    }

    @VisibleForTesting
    int getRefs() {
        return refs.get();
    }

    @NonNull
    @VisibleForTesting
    ClientState getState(@NonNull ParseLiveQueryClient client) {
        // Returns the live counters only for the current client; after destroy mClient is null, so
        // callbacks from the old client get NOOP.
        ClientState state = mState;
        if (client == mClient && state != null) {
            return state;
        }
        return ClientState.NOOP;
    }

    @VisibleForTesting
    boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void onLiveQueryClientConnected(ParseLiveQueryClient client) {
        assertNotDestroyed();
        // A successful connect resets the attempt count and, below, cancels any reconnect still
        // waiting.
        getState(client).reconnectAttempts = 0;
        LiveQueryListener listener = mListener;
        if (listener != null) {
            listener.onLiveQueryClientConnected(client);
        }
        mHandler.removeMessages(ClientsHandler.MSG_RECONNECT_LIVEQUERY);
    }

    @Override
    public void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated) {
        assertNotDestroyed();
        ClientState state = getState(client);
        state.disconnectedCount++;
        // No need to attempt to reconnect if performed explicitly or client is no longer monitored
        if (!userInitiated && isClientMonitored(client)) {
            // nextInt(2000) yields 0 to 1999, so the delay is 2000 to 3999 ms; the spread keeps
            // holders from retrying at the same moment.
            int delay = DELAY_RECONNECT_LIVEQUERY + new Random().nextInt(DELAY_RECONNECT_LIVEQUERY);

            SnsLogger logger = mLogger;
            if (logger != null) {
                logger.track(SnsParseLoggedEvent.LIVEQUERY_RETRY, BundleHelper.builder()
                        .putLong("delayMs", delay)
                        .putString("error", String.valueOf(state.lastSocketError))
                        .putInt("disconnectedCount", state.disconnectedCount)
                        .putInt("socketErrorCount", state.socketErrorCount)
                        .putInt("reconnectAttempts", state.reconnectAttempts)
                        .build());
            }
            // The client travels in the message so the handler can check that it is still
            // monitored when the delay ends.
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(ClientsHandler.MSG_RECONNECT_LIVEQUERY, client),
                    delay
            );
        }

        LiveQueryListener listener = mListener;
        if (listener != null) {
            listener.onLiveQueryClientDisconnected(client, userInitiated);
        }
    }

    @Override
    public void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException exc) {
        assertNotDestroyed();
        LiveQueryListener listener = mListener;
        if (listener != null) {
            listener.onLiveQueryError(client, exc);
        }
    }

    @Override
    public void onSocketError(ParseLiveQueryClient client, Throwable error) {
        assertNotDestroyed();
        ClientState state = getState(client);
        // Kept for the retry event logged on the next unrequested disconnect.
        state.socketErrorCount++;
        state.lastSocketError = error;
        LiveQueryListener listener = mListener;
        if (listener != null) {
            listener.onSocketError(client, error);
        }
    }

    /**
     * Does nothing until getLiveQueryClient has created a client.
     */
    public void reconnect() {
        assertNotDestroyed();
        ParseLiveQueryClient client = mClient;
        if (client != null) {
            client.reconnect();
        }
    }

    public void release() {
        assertNotDestroyed();
        // The last release tears down the holder and removes it from the registry.
        if (refs.decrementAndGet() <= 0) {
            destroy();
        }
    }

    public void setListener(@Nullable LiveQueryListener listener) {
        mListener = listener;
    }

    public void startMonitoringConnectivity(@NonNull Context context) {
        assertNotDestroyed();
        // Unlocked check, repeated under the lock, so concurrent callers start only one monitor.
        if (mConnMonitor == null) {
            synchronized (this) {
                if (mConnMonitor == null) {
                    ConnectivityMonitor monitor = ConnectivityMonitor.Factory.create(context);
                    monitor.start();
                    monitor.addListener(mConnListener, true);
                    mConnMonitor = monitor;
                }
            }
        }
    }

    public void stopMonitoringConnectivity() {
        assertNotDestroyed();
        synchronized (this) {
            ConnectivityMonitor monitor = mConnMonitor;
            if (monitor != null) {
                monitor.removeListener(mConnListener);
                monitor.stop();
                mConnMonitor = null;
            }
        }
    }

    /**
     * Returns this for chaining; the logger is used only for the retry event.
     */
    public LiveQueryClients withLogger(SnsLogger logger) {
        mLogger = logger;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.US,"%s{client=%s, state=%s}", TAG, mClient, mState);
    }

    private void destroy(@NonNull ParseLiveQueryClient client, @NonNull ClientState state) {
        // Unregistering first means the disconnect that runs later does not call back into this
        // holder or schedule a reconnect.
        client.unregisterListener(this);
        mHandler.postDelayed(new DelayedClientDisconnectRunnable(client), DELAY_CLIENT_DISCONNECT);
        state.reconnectAttempts = 0;
        state.disconnectedCount = 0;
        state.socketErrorCount = 0;
        state.lastSocketError = null;
    }

    private boolean isClientMonitored(ParseLiveQueryClient client) {
        // Also matches the client inside a ParseLiveQueryClientWrapper, so a callback or message
        // carrying the inner client counts as monitored; getState checks only the outer client.
        return mClient == client || (mClient instanceof ParseLiveQueryClientWrapper
                && ((ParseLiveQueryClientWrapper) mClient).getWrappedClient() == client);
    }

    /**
     * Receives each client callback after the holder has updated its own counters and reconnect
     * scheduling.
     */
    public interface LiveQueryListener {
        void onLiveQueryClientConnected(ParseLiveQueryClient client);

        void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated);

        void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException exc);

        void onSocketError(ParseLiveQueryClient client, Throwable error);
    }

}
