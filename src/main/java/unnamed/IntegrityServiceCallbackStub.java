/*
 * Binder stub registered under the Play Integrity callback interface descriptor. For transaction
 * codes up to 0xFFFFFF, the caller's interface token is checked and the request then goes to the
 * subclass's onTransactRequest. Higher codes go to Binder's default handling first and reach the
 * subclass only if that handling returns false.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IntegrityServiceCallbackStub extends Binder implements IInterface {

    protected IntegrityServiceCallbackStub(String str) {
        attachInterface(this, "com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i8) throws RemoteException {
        boolean onTransactRequest;

        // 16777215 is 0xFFFFFF, the last code Binder reserves for user-defined transactions.
        if (i > 16777215) {
            onTransactRequest = super.onTransact(i, parcel, parcel2, i8);

        } else {
            // Throws SecurityException when the parcel's interface token does not match the
            // descriptor attached in the constructor.
            parcel.enforceInterface(getInterfaceDescriptor());
            onTransactRequest = false;
        }

        // When the superclass has already handled the call, the || short-circuits and the subclass
        // is not asked.
        return onTransactRequest || onTransactRequest(i, parcel, parcel2, i8);
    }

    protected abstract boolean onTransactRequest(int i, Parcel parcel, Parcel parcel2, int i8);

}
