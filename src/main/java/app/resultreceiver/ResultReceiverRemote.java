/*
 * Binder interface for delivering a result code and an optional Bundle across processes.
 * ResultReceiverStub is the receiving side: its constructor registers it as the local object for
 * its descriptor, and onTransact decodes incoming calls into send, which subclasses implement.
 * ResultReceiverProxy holds the remote IBinder for the calling side.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiverRemote extends IInterface {
    public static abstract class ResultReceiverStub extends Binder implements ResultReceiverRemote {
        public static final int DEFAULT_FLAGS = 0;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The one code outside the switch is answered by writing the descriptor string into
            // reply; every other code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("android.support.v4.os.IResultReceiver");
                        int _arg0 = data.readInt();
                        // A leading int flags whether a Bundle follows: nonzero reads it and zero
                        // yields null, so the sender must write the flag and then the Bundle in
                        // that order.
                        Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        send(_arg0, _arg1);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString("android.support.v4.os.IResultReceiver");
            return true;
        }

        public ResultReceiverStub() {
            // Attaching lets queryLocalInterface return this stub itself when caller and receiver
            // share a process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class ResultReceiverProxy implements ResultReceiverRemote {
            public IBinder mRemote;

            public ResultReceiverProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
            }
        }
    }

    // Delivers a result to the receiver.
    void send(int resultCode, Bundle resultData) throws RemoteException;
}
