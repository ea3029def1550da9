/*
 * One binder contract with two sides. Stub is the receiving side: its onTransact unpacks a call by
 * its transaction code and forwards it to the abstract methods that the service implements. Proxy
 * is the calling side: it writes the interface token and the arguments into a Parcel, makes a
 * blocking transact and reads back the reply. asInterface chooses between them, so a caller in the
 * same process talks to the stub directly. Proxy's writes and onTransact's reads have to stay in
 * the same order for every code.
 */
package com.draberen.flashim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of FlashImSendMessageService: other screens and apps send a voice, file,
 * image or video message to a contact through it. Written in the form the AIDL tool generates.
 */
public interface IFlashImSendMessage extends IInterface {

    String getAccount() throws RemoteException;

    int sendVoiceMessage(int messageType, String contactId, String voiceUri, String voiceText) throws RemoteException;

    int sendFileMessage(int messageType, String contactId, String fileUri) throws RemoteException;

    int sendImageMessage(int messageType, String contactId, String imageUri) throws RemoteException;

    int sendVideoMessage(int messageType, String contactId, String videoUri) throws RemoteException;

    abstract class Stub extends Binder implements IFlashImSendMessage {
        /**
         * Both sides send and check this token, so it must be the same string in every process
         * that uses the interface.
         */
        private static final String DESCRIPTOR = "com.draberen.flashim.IFlashImSendMessage";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION; onTransact's range check and its
         * final else branch depend on that, so a new method needs the next number and an update to
         * the upper bound.
         */
        static final int TRANSACTION_getAccount = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendVoiceMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendFileMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendImageMessage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendVideoMessage = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from this process is returned as the stub
         * itself, so calls are plain method calls with no parceling. Any other binder is wrapped
         * in a Proxy.
         */
        public static IFlashImSendMessage asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFlashImSendMessage) {
                return (IFlashImSendMessage) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's query for the interface name is answered with the descriptor and
            // carries no arguments.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_getAccount || code > TRANSACTION_sendVideoMessage) {
                // Codes this interface does not define go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            // Throws when the caller wrote a different interface token, before any argument is
            // read.
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_getAccount) {
                String account = getAccount();
                reply.writeNoException();
                reply.writeString(account);
                return true;
            }
            // Every send call starts with these three values, in the order Proxy.send writes them.
            int type = data.readInt();
            String contactId = data.readString();
            String uri = data.readString();
            int result;
            if (code == TRANSACTION_sendVoiceMessage) {
                // Only the voice call carries a fourth string, the text.
                result = sendVoiceMessage(type, contactId, uri, data.readString());
            } else if (code == TRANSACTION_sendFileMessage) {
                result = sendFileMessage(type, contactId, uri);
            } else if (code == TRANSACTION_sendImageMessage) {
                result = sendImageMessage(type, contactId, uri);
            } else {
                result = sendVideoMessage(type, contactId, uri);
            }
            // The no-exception header goes before the result, because the proxy calls
            // readException before readInt.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements IFlashImSendMessage {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that blocks until the service replies.
                    remote.transact(TRANSACTION_getAccount, data, reply, 0);
                    // Rethrows on this side an exception the service wrote into the reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels come from a shared pool and are returned in finally, even when the
                    // call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendVoiceMessage(int messageType, String contactId, String voiceUri, String voiceText) throws RemoteException {
                return send(TRANSACTION_sendVoiceMessage, messageType, contactId, voiceUri, voiceText);
            }

            @Override
            public int sendFileMessage(int messageType, String contactId, String fileUri) throws RemoteException {
                return send(TRANSACTION_sendFileMessage, messageType, contactId, fileUri, null);
            }

            @Override
            public int sendImageMessage(int messageType, String contactId, String imageUri) throws RemoteException {
                return send(TRANSACTION_sendImageMessage, messageType, contactId, imageUri, null);
            }

            @Override
            public int sendVideoMessage(int messageType, String contactId, String videoUri) throws RemoteException {
                return send(TRANSACTION_sendVideoMessage, messageType, contactId, videoUri, null);
            }

            /**
             * Shared body of the four send methods. The file, image and video calls pass null for
             * text, and it is written only for the voice code, which keeps the layout in step with
             * what onTransact reads.
             */
            private int send(int code, int messageType, String contactId, String uri, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(messageType);
                    data.writeString(contactId);
                    data.writeString(uri);
                    if (code == TRANSACTION_sendVoiceMessage) {
                        data.writeString(text);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
