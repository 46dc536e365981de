package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for Room's multi-instance invalidation. The descriptor string must match the
 * remote side exactly.
 */
public final class InvalidationCallbackStub extends Binder implements InvalidationCallback {
    public final InvalidationClient tracker;

    public InvalidationCallbackStub(InvalidationClient invalidationClient) {
        this.tracker = invalidationClient;
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onInvalidation(String[] strArr) {
        Checks.checkNotNullParameter(strArr, "tables");
        InvalidationClient invalidationClient = this.tracker;
        // Runs on the tracker's executor, so the binder thread is never blocked by the
        // invalidation work.
        invalidationClient.executor.execute(new SwitchRunnable(1, invalidationClient, strArr));
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 through 16777215 are user transactions, so the caller's interface token is
        // checked first.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
        }
        // Interface descriptor query.
        if (i == 1598968902) {
            parcel2.writeString("androidx.room.IMultiInstanceInvalidationCallback");
            return true;
        }
        // Code 1 is the only method; any other code goes to the Binder default.
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        // The array may come back null if the sender wrote null, and onInvalidation then throws on
        // its null check.
        onInvalidation(parcel.createStringArray());
        return true;
    }
}
