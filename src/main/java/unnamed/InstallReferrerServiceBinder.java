/*
 * Binder stub for the install referrer service interface. It registers itself under that
 * descriptor, checks the descriptor on application transactions and hands them to
 * handleTransaction, which subclasses override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerServiceBinder extends Binder implements IInterface {

    protected InstallReferrerServiceBinder() {
        this.attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    protected boolean handleTransaction(int transactionCode, Parcel data, Parcel returnBox) {
       throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel data, Parcel returnBox, int flags) throws RemoteException {
        // Codes above 16777215 (0xFFFFFF, the last user transaction code) are system transactions
        // and are tried on Binder first; if Binder declines, they fall through to
        // handleTransaction. User codes must carry the matching interface token.
        if (transactionCode > 16777215) {
            if (super.onTransact(transactionCode, data, returnBox, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return this.handleTransaction(transactionCode, data, returnBox);
    }
}
