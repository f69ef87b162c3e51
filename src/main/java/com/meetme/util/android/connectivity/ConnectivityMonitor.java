/*
 * Declares a network-availability monitor that callers start and stop, register listeners with and
 * query for connection state. A nested factory builds instances through a replaceable static
 * default.
 */
package com.meetme.util.android.connectivity;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 *
 * Used for listening for network availability.
 */
@Deprecated
public interface ConnectivityMonitor {
    void addConnectivityListener(@NonNull ConnectivityListener listener, boolean initialCall);
    void removeConnectivityListener(@NonNull ConnectivityListener listener);
    boolean isConnected();
    void start();
    void stop();

    abstract class ConnectivityMonitorFactory {
        /**
         * Static, non-final and package-visible, so code in this package can swap it to change
         * what create returns.
         */
        static ConnectivityMonitorFactory defaultFactory = new ConnectivityMonitorFactory() {
            @Override
            ConnectivityMonitor createMonitor(@NonNull Context context) {
                return new DefaultConnectivityMonitor(context);
            }
        };

        /**
         * Uses whichever factory defaultFactory holds at call time.
         */
        public static ConnectivityMonitor create(@NonNull Context context) {
            return defaultFactory.createMonitor(context);
        }

        abstract ConnectivityMonitor createMonitor(@NonNull Context context);
    }
}
