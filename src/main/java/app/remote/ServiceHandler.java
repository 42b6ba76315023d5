/*
 * Handler subclass tied to a given Looper, with an optional Callback; it adds no behaviour of its
 * own.
 */
package app.remote;

import android.os.Handler;
import android.os.Looper;

public class ServiceHandler extends Handler {

	public ServiceHandler(Looper looper) {
		super(looper);
	}

	public ServiceHandler(Looper looper, Handler.Callback callback) {
		super(looper, callback);
	}
}
