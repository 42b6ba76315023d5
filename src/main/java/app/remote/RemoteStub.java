/*
 * Binder base class that registers itself under the given descriptor. onTransact passes codes
 * above LAST_CALL_TRANSACTION to Binder and checks the interface token on user codes. Anything
 * left over goes to onRequest, which subclasses override.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

	public RemoteStub(String descriptor) {
		attachInterface(this, descriptor);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	/**
	 * The default handles nothing: returning false tells Binder that the code is unknown.
	 */
	public boolean onRequest(int code, Parcel request, Parcel reply) {
		return false;
	}

	@Override
	public final boolean onTransact(int code, Parcel request, Parcel reply,
			int flags) throws RemoteException {

		if (code > LAST_CALL_TRANSACTION) {
			// Codes above the user range are system transactions handled by Binder
			if (super.onTransact(code, request, reply, flags)) {
				return true;
			}
		} else {
			// For user-defined transactions, check the descriptor.
			request.enforceInterface(getInterfaceDescriptor());
		}
		// Reached for user codes after the token check, and for system codes that Binder left
		// unhandled, which skip the check.
		return onRequest(code, request, reply);
	}
}
