/*
 * Decodes binder transactions for the signal callback interface and forwards codes 2 and 3 to
 * SignalCallbackHandler methods; the subclass must be a SignalCallbackHandler or those casts
 * throw.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;

/** Dispatches incoming transactions of the signal callback interface. */
public abstract class SignalCallbackStub extends BinderStub implements SignalCallback {

  /** Construct the stub and attach it to the interface. */
  public SignalCallbackStub() {
    super("com.google.android.gms.ads.internal.signals.ISignalCallback");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply) {
    switch (code) {
      // Code 1 reads and discards two strings, then replies like the other handled codes.
      case 1:
        data.readString();
        data.readString();
        ParcelHelper.ensureFullyRead(data);
        break;
      case 2:
        String message = data.readString();
        ParcelHelper.ensureFullyRead(data);
        ((SignalCallbackHandler) this).onError(message);
        break;
      case 3:
        String format = data.readString();
        String errorCode = data.readString();
        Bundle errorId = (Bundle) ParcelHelper.createTyped(data, Bundle.CREATOR);
        ParcelHelper.ensureFullyRead(data);
        ((SignalCallbackHandler) this).onResult(format, errorCode, errorId);
        break;
      // Unknown codes return false and write nothing to the reply.
      default:
        return false;
    }
    // Every handled code writes the no-exception marker before reporting success.
    reply.writeNoException();
    return true;
  }
}
