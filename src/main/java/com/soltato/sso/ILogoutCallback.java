/*
 * Binder interface with one call, logout(String), that returns a boolean across processes. Stub
 * reads the string on the receiving side and replies with the result as an int. Proxy writes the
 * string, transacts with code 1 and turns the reply int back into a boolean. asInterface returns a
 * same-process object directly or else a Proxy, and a default implementation that can be set once
 * answers when the remote side does not handle the call.
 */
package com.soltato.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILogoutCallback extends IInterface {
    abstract class Stub extends Binder implements ILogoutCallback {
        private static final String DESCRIPTOR = "com.soltato.sso.ILogoutCallback";
        static final int TRANSACTION_logout = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILogoutCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local object of the right type is used directly; anything else, including a local
            // object of another type, is wrapped in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ILogoutCallback)) ? new Proxy(iBinder) : (ILogoutCallback) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Any code other than logout and the descriptor query below goes to Binder's default
            // handling.
            if (i != TRANSACTION_logout) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                // For that code the stub replies with its descriptor and reads nothing from the
                // request.
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // The caller's token must match the descriptor; enforceInterface throws otherwise,
            // before the argument is read.
            parcel.enforceInterface(DESCRIPTOR);
            boolean logout = logout(parcel.readString());
            parcel2.writeNoException();
            // The boolean travels as an int, 1 for true and 0 for false, and the proxy reads any
            // nonzero value as true.
            parcel2.writeInt(logout ? 1 : 0);
            return true;
        }

        public static class Proxy implements ILogoutCallback {
            public static ILogoutCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean logout(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    boolean z = false;
                    // Uses literal code 1, the same value as TRANSACTION_logout; if the remote
                    // side does not handle it and a default is set, that default answers.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && ILogoutCallback.Stub.getDefaultImpl() != null) {
                        return ILogoutCallback.Stub.getDefaultImpl().logout(str);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // Parcels are recycled in finally, also when the default implementation
                    // answers.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(ILogoutCallback iLogoutCallback) {
            // Set once only; a null argument or an existing default leaves it unchanged and
            // returns false.
            if (Proxy.sDefaultImpl != null || iLogoutCallback == null) {
                return false;
            }
            Proxy.sDefaultImpl = iLogoutCallback;
            return true;
        }

        public static ILogoutCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    boolean logout(String str) throws RemoteException;

    /**
     * Fallback that returns false for every logout.
     */
    class Default implements ILogoutCallback {
        public IBinder asBinder() {
            return null;
        }

        public boolean logout(String str) throws RemoteException {
            return false;
        }
    }
}
