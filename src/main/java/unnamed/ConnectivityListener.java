package unnamed;

import android.net.NetworkInfo;

/**
 * This listener interface will be notified when the connectivity of the phone changes.
 */
public interface ConnectivityListener {
  /**
   * Called when connectivity changes. connected gives the new state and networkState its details.
   */
  void onConnectivityChanged(boolean connected, NetworkInfo networkState);
}
