package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wraps a remote binder and adds the descriptor to each request as its interface token.
 */
public class RemoteProxy implements IInterface {

	public final String descriptor;
	public final IBinder binder;

	public RemoteProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}
	
	@Override
	public final IBinder asBinder() {
		return binder;
	}

	public final Parcel createRequest() {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken(descriptor);
		return request;
	}

	/**
	 * Always recycles the request. On success the caller owns the returned reply and must recycle
	 * it.
	 */
	public final Parcel transact(Parcel request, int code)
			throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			binder.transact(code, request, reply, 0);
			// Rethrows an exception the remote side wrote into the reply. A failed call recycles the
			// reply in the catch before the exception goes on.
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			request.recycle();
		}
		return reply;
	}
}
