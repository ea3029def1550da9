/*
 * Defines a Binder interface for controlling a view from another process: show or hide it, dismiss
 * it, query its state as an int, and register or unregister an IEmojiViewCallback listener. Proxy
 * turns each call into a Parcel sent through the remote IBinder, and Stub.onTransact decodes the
 * same layout and calls the local implementation. Callback arguments travel as binders and are
 * wrapped again on the receiving side with IEmojiViewCallback.Stub.asInterface, so notifications
 * can flow back to the registering process.
 */
package com.ixlefen.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEmojiViewManager extends IInterface {
    void dismiss() throws RemoteException;

    int getViewState() throws RemoteException;

    void registerCallback(IEmojiViewCallback iEmojiViewCallback) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void unregisterCallback(IEmojiViewCallback iEmojiViewCallback) throws RemoteException;

    public static abstract class Stub extends Binder implements IEmojiViewManager {
        /**
         * Token that both peers must share; enforceInterface in onTransact rejects any call whose
         * Parcel starts with a different string.
         */
        private static final String DESCRIPTOR = "com.smartisanos.ime.service.aidl.IEmojiViewManager";
        static final int TRANSACTION_dismiss = 2;
        static final int TRANSACTION_getViewState = 3;
        static final int TRANSACTION_registerCallback = 4;
        /**
         * Codes 1 to 5 must match between Proxy and onTransact. They are not in declaration order,
         * so reorder nothing without changing both sides.
         */
        static final int TRANSACTION_setVisible = 1;
        static final int TRANSACTION_unregisterCallback = 5;

        private static class Proxy implements IEmojiViewManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The boolean is sent as an int, 1 for true and 0 for false, because onTransact
             * decodes it with a nonzero test.
             */
            public void setVisible(boolean visible) throws RemoteException {
                int visibleValue = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (visible) {
                        visibleValue = 1;
                    }
                    _data.writeInt(visibleValue);
                    this.mRemote.transact(TRANSACTION_setVisible, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void dismiss() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_dismiss, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The reply carries the exception header first and then the int result. This order
             * must match onTransact, which calls writeNoException before writeInt.
             */
            public int getViewState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getViewState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the callback's binder rather than the object itself. A null callback is sent
             * as a null binder, which the receiving side turns back into null.
             */
            public void registerCallback(IEmojiViewCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the callback as a binder, like registerCallback. The receiver gets it back
             * through IEmojiViewCallback.Stub.asInterface, which returns the same local object for
             * an in-process callback and a new Proxy for a remote one.
             */
            public void unregisterCallback(IEmojiViewCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the local object when the binder is registered in this
         * process under DESCRIPTOR, and otherwise a Proxy around it.
         */
        public static IEmojiViewManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IEmojiViewManager)) {
                return new Proxy(obj);
            }
            return (IEmojiViewManager) iin;
        }

        /**
         * Decodes each call in the layout Proxy wrote: first the token, then the arguments. It
         * then calls the implementation and writes the no-exception header, followed by any
         * result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean visible = false;
            int _result;
            switch (code) {
                case TRANSACTION_setVisible /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int is read as true, so only 0 means hidden.
                    if (data.readInt() != 0) {
                        visible = true;
                    }
                    setVisible(visible);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dismiss /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    dismiss();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getViewState /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getViewState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_registerCallback /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is wrapped as an IEmojiViewCallback, so the
                    // implementation can call onViewShown, onViewHidden and onInput back in the
                    // registering process.
                    registerCallback(IEmojiViewCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IEmojiViewCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
