/*
 * Binder endpoint that receives the names of invalidated tables from another process and passes
 * them to the tracker's executor. Transaction code 1 is read as a string array. The
 * interface-descriptor query is answered directly, and every other code goes to the Binder
 * default.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationCallbackStub extends Binder implements InvalidationCallback {
    public final InvalidationClient tracker;

    public InvalidationCallbackStub(InvalidationClient invalidationClient) {
        this.tracker = invalidationClient;
        // Registering the descriptor lets queryLocalInterface hand this object straight to callers
        // in the same process.
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onInvalidation(String[] tables) {
        Checks.checkNotNullParameter(tables, "tables");
        InvalidationClient invalidationClient = this.tracker;
        // The work is queued on the executor instead of run here, so the binder call returns
        // without waiting for it.
        invalidationClient.executor.execute(new SwitchRunnable(1, invalidationClient, tables));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // For call codes, the caller's interface token must match, or enforceInterface throws
        // before any data is read.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
        }
        // Interface descriptor query.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        onInvalidation(data.createStringArray());
        return true;
    }
}
