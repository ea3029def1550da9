/*
 * Defines a Binder callback interface with three notifications (the view was shown, the view was
 * hidden, and an input string) that can be called across processes. Stub is the receiving side: a
 * local object extends it and implements the three methods, and onTransact unpacks incoming
 * Parcels by transaction code and calls them. asInterface gives callers either that local object
 * or a Proxy that packs each call into a Parcel and sends it through the remote IBinder. Both
 * sides must agree on the descriptor string and the transaction codes.
 */
package com.ixlefen.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEmojiViewCallback extends IInterface {
    void onViewShown() throws RemoteException;

    void onViewHidden() throws RemoteException;

    void onInput(String emojiString) throws RemoteException;

    public static abstract class Stub extends Binder implements IEmojiViewCallback {
        /**
         * Interface token written at the start of every call and checked on receipt. Both peers
         * must use the same string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.smartisanos.ime.service.aidl.IEmojiViewCallback";
        /**
         * Transaction codes shared by Proxy and onTransact. Changing any value breaks calls
         * between builds that disagree on it.
         */
        static final int TRANSACTION_onInput = 3;
        static final int TRANSACTION_onViewHidden = 2;
        static final int TRANSACTION_onViewShown = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself for in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local implementation when the binder lives in
         * this process. Otherwise it wraps the binder in a Proxy so each call becomes a Binder
         * transaction.
         */
        public static IEmojiViewCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IEmojiViewCallback)) {
                return new Proxy(obj);
            }
            return (IEmojiViewCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code. Every known call verifies the token, runs the
         * method, then writes the no-exception header that Proxy's readException expects. Unknown
         * codes fall through to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onViewShown /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    onViewShown();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onViewHidden /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    onViewHidden();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onInput /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The string read here is the one Proxy.onInput wrote after the token, and it
                    // can be null.
                    onInput(data.readString());
                    reply.writeNoException();
                    return true;
                // The descriptor query used by the Binder framework is answered with the token
                // string, without checking any token.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEmojiViewCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void onViewShown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a synchronous call, so the thread blocks until the remote
                    // onTransact returns.
                    this.mRemote.transact(TRANSACTION_onViewShown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onViewHidden() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onViewHidden, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onInput(String emojiString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(emojiString);
                    this.mRemote.transact(TRANSACTION_onInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
