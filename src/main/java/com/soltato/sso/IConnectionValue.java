/*
 * Binder interface with one call, getConnectionValue, that returns a string across processes. Stub
 * is the receiving side: onTransact checks the interface token, calls the implementation and
 * writes the result to the reply parcel. Proxy is the calling side: it writes the token, transacts
 * with code 1, then reads an exception marker and the string. asInterface picks a same-process
 * object or a Proxy, and a process-wide default implementation can answer calls the remote side
 * does not handle.
 */
package com.soltato.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IConnectionValue extends android.os.IInterface {
    public static abstract class Stub extends Binder implements IConnectionValue {
        /**
         * Both sides must use this exact descriptor, because the proxy writes it as the interface
         * token and the stub enforces it.
         */
        private static final String DESCRIPTOR = "com.soltato.sso.IConnectionValue";

        /**
         * Transaction code shared by proxy and stub; changing it on one side only breaks the call.
         */
        static final int TRANSACTION_getConnectionValue = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        //서버와 클라이언트간 통밀하기 위한 Proxy(통신주관자) 찾기
        public static IConnectionValue asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder that lives in this process returns its local object, so calls skip
            // parceling; any other binder is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IConnectionValue))) {
                return ((IConnectionValue) iin);
            }
            return new Proxy(obj);
        }

        public static IConnectionValue getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The default can be set only once and never to null; every later call returns false.
         */
        public static boolean setDefaultImpl(IConnectionValue impl) {
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered with the descriptor, and no token is checked.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getConnectionValue: {
                    // enforceInterface throws SecurityException if the caller's token is not this
                    // descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getConnectionValue();
                    // The no-exception marker must come before the string, to match readException
                    // and then readString in the proxy.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

            public static class Proxy implements IConnectionValue {
                public static IConnectionValue sDefaultImpl;
                private IBinder mRemote;

                public Proxy(IBinder remote) {
                    mRemote = remote;
                }

                @Override
                public IBinder asBinder() {
                    return mRemote;
                }

                public String getInterfaceDescriptor() {
                    return DESCRIPTOR;
                }

                @Override
                public String getConnectionValue() throws RemoteException {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    java.lang.String _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // transact returns false when the remote side did not handle the code; in
                        // that case the default implementation, if set, answers instead.
                        boolean _status = mRemote.transact(Stub.TRANSACTION_getConnectionValue, _data, _reply, 0);
                        if (!_status && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getConnectionValue();
                        }
                        // readException rethrows an exception sent by the remote side before the
                        // result is read.
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                }
        }
    }
    public String getConnectionValue() throws RemoteException;

    /**
     * No-op implementation that returns null for both the binder and the value.
     */
    class Default implements IConnectionValue {
        @Override public IBinder asBinder() {
            return null;
        }

        @Override public String getConnectionValue() throws RemoteException {
            return null;
        }
    }
}
