/*
 * Client-side Binder proxy for a custom tabs service. Each call writes the interface token and its
 * arguments into a Parcel, sends them with a numbered transaction, rethrows any remote exception,
 * and reads an int reply as a boolean. CustomTabsServiceProxy wraps the remote IBinder, and the
 * interface declares the two calls it implements.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {
    public static abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {
        /**
         * Passed as the transact flags; zero makes each call a blocking two-way transaction that
         * waits for the reply Parcel.
         */
        public static final int DEFAULT_FLAGS;

        static {
            DEFAULT_FLAGS = 0;
        }

        public static class CustomTabsServiceProxy implements CustomTabsService {
            public IBinder mRemote;

            public CustomTabsServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first and match the descriptor the remote side enforces,
                    // or the call fails there.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // Code 2 selects warmup on the remote side, so this number must stay in step
                    // with the service's dispatch.
                    mRemote.transact(2, data, reply, DEFAULT_FLAGS);
                    // Rethrows an exception the service wrote into the reply before the result int
                    // is read. Any nonzero int counts as true, so 1 gives true and 0 gives false.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    // Both Parcels go back to the pool in finally, so a thrown RemoteException
                    // does not leak them.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // the callback stub is itself the binder
                    data.writeStrongBinder((CustomTabsCallback.CustomTabsCallbackStub) callback);
                    // Code 3 selects newSession; the reply is read the same way as in warmup.
                    mRemote.transact(3, data, reply, DEFAULT_FLAGS);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    boolean newSession(CustomTabsCallback customTabsCallback) throws RemoteException;

    boolean warmup(long j) throws RemoteException;
}
