/*
 * Binder interface with one call, onBundleResult, which carries a Bundle and a ResponseCallback
 * and may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleResultCallback extends IInterface {
  void onBundleResult(Bundle bundle, ResponseCallback errorCallback) throws RemoteException;
}
