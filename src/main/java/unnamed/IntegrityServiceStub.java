/*
 * Binder stub base whose asInterface turns an IBinder into a BundleResultCallback. A null binder
 * gives null. A local object registered under the integrity service descriptor is returned
 * directly. Any other binder is wrapped in an IntegrityServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends IntegrityServiceCallbackStub implements BundleResultCallback {
    public static BundleResultCallback asInterface(IBinder binder) {
        IInterface queryLocalInterface;
        if (binder == null) {
            return null;
        }
        queryLocalInterface = binder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IIntegrityService");
        if (queryLocalInterface instanceof BundleResultCallback) {
            return (BundleResultCallback) queryLocalInterface;
        }
        return new IntegrityServiceProxy(binder);
    }

    protected IntegrityServiceStub() {
        super(null);
    }
}
