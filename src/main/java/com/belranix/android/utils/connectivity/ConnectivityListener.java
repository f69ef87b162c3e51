/*
 * Callbacks for gaining a connection, flagged when on Wi-Fi, and losing it.
 */
package com.belranix.android.utils.connectivity;

public interface ConnectivityListener {
    void onConnected(boolean onWifi);

    void onDisconnected();
}
