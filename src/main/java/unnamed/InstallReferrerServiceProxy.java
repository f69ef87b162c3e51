/*
 * Base for a binder proxy. obtainRequestParcel starts a request with the interface token, a
 * subclass writes its arguments, and transactForReply makes a blocking call with code 1 and
 * returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallReferrerServiceProxy implements IInterface {

  private final IBinder binder;
  private final String descriptor;

  protected InstallReferrerServiceProxy(IBinder binder) {
    this.binder = binder;
    this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel obtainRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(InstallReferrerServiceProxy.this.descriptor);
    return data;
  }

  protected final Parcel transactForReply(Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(1, data, reply, 0);
      // Rethrows any exception the service wrote into the reply.
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // The request parcel is recycled on every path. The returned reply belongs to the caller,
      // who must recycle it.
      data.recycle();
    }

    return reply;
  }
}
