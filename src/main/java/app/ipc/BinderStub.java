/*
 * Base for a local Binder service: it registers itself under a descriptor and dispatches incoming
 * transactions to a subclass hook after system handling or an interface check.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub
        extends Binder
        implements IInterface {

    protected BinderStub(String desc) {
        // Makes the descriptor available to getInterfaceDescriptor, which onTransact checks.
        attachInterface(this, desc);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
            if (handled) {
                return true;
            }
        } else {
            // Call codes must start with the matching descriptor token, or this throws.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Also reached by system codes that Binder left unhandled.
        handled = handleTransaction(code, data, reply, flags);
        return handled;
    }

    // Subclasses override this to dispatch their own transaction codes.
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // False reports the code as unhandled.
        return false;
    }
}
