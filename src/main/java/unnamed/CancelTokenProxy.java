/*
 * Binder proxy for a remote cancel token. The base class is given the interface descriptor, and
 * cancel sends transaction code 2 with the parcel from obtainData.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class CancelTokenProxy extends RemoteStubBase implements CancelToken {
    public CancelTokenProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICancelToken");
    }

    @Override
    public final void cancel() throws RemoteException {
        sendTransaction(2, obtainData());
    }
}
