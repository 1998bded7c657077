package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for callbacks from the service. Each method has a fixed transaction code in
 * Stub, and the proxy and stub must write and read the same values, with the same types, in the
 * same order. A mismatch shifts every later field. All methods except captureScreenshot are
 * one-way, so their callers never wait for the receiver.
 */
public interface SbrcServiceCallback extends IInterface {
    /**
     * Peer ids travel as two longs, most significant half first. Every method that carries an id
     * keeps that order.
     */
    void onSessionStart(long peerUuidMsb, long peerUuidLsb) throws RemoteException;
    void onImageData(int dataId, int extra, byte[] imageBytes) throws RemoteException;
    /**
     * Unlike the other peer callbacks, the peer id comes after the image bytes on the wire, not
     * first.
     */
    void onFrameData(int dataId, int rectIndex, int extra, byte[] imageBytes, long peerUuidMsb, long peerUuidLsb) throws RemoteException;
    void onRectChanged(long peerUuidMsb, long peerUuidLsb, int rectIndex, int action) throws RemoteException;
    void onPointMoved(long peerUuidMsb, long peerUuidLsb, float x, float y, float z) throws RemoteException;
    /**
     * After the id come sixteen floats in declaration order: size, thickness, six x/y pairs, then
     * one more value. pathId is a single trailing byte.
     */
    void onTouchPath(long peerUuidMsb, long peerUuidLsb,
                     float width, float height, float thick,
                     float p1x, float p1y, float p2x, float p2y,
                     float p3x, float p3y, float p4x, float p4y,
                     float p5x, float p5y, float p6x, float p6y, float p7,
                     byte pathId) throws RemoteException;
    void onRegionUpdate(long peerUuidMsb, long peerUuidLsb,
                        float x, float y, float w, float h, float anchorX, float anchorY,
                        int zindex, int action, int option) throws RemoteException;
    void onStateChanged(long peerUuidMsb, long peerUuidLsb, int s) throws RemoteException;
    void onSizeChanged(long peerUuidMsb, long peerUuidLsb, int width, int height) throws RemoteException;
    void onScoreUpdate(long peerUuidMsb, long peerUuidLsb,
                       int currentScore, int highScore, float rank, int playersCount) throws RemoteException;
    /**
     * Ints and floats both take four bytes in a parcel. A swapped int/float pair here still
     * parses, but the values come out reinterpreted instead of failing.
     */
    void onLayoutUpdate(long peerUuidMsb, long peerUuidLsb,
                      int x, int y, float anchorPoint,
                      int width, int height, int sw, int sh) throws RemoteException;
    void onMessage(long peerUuidMsb, long peerUuidLsb,
                   long targetUuidMsg, long targetUuidLsb, String message) throws RemoteException;
    /**
     * The only two-way call: the caller blocks until the stub has produced the bytes and sent them
     * back.
     */
    byte[] captureScreenshot() throws RemoteException;
    void onVisibilityChanged(long peerUuidMsb, long peerUuidLsb, int visibility, int extra) throws RemoteException;
    void onEvent(long peerUuidMsb, long peerUuidLsb, long targetUuidMsg, long targetUuidLsb, String event) throws RemoteException;

    /**
     * Local stub implementation.
     */
    static abstract class Stub extends Binder implements SbrcServiceCallback {
        /**
          * Cast an IBinder object into an ISbrcServiceCallback interface, generating
          * a proxy if needed.
          */
        public static SbrcServiceCallback asInterface(IBinder obj) {
            // A null binder maps to null, not to a proxy.
            if (obj == null) {
                return null;
            }
            // In the same process this finds the Stub registered by its constructor. It is
            // returned directly, so calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof SbrcServiceCallback) {
                return (SbrcServiceCallback)iin;
            }
            // For a binder in another process, every call goes through a proxy that parcels the
            // arguments.
            return new SbrcServiceCallbackProxy(obj);
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it locally.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. Each case checks the token, then reads arguments in
         * exactly the order the proxy wrote them. One-way cases leave reply untouched.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
            // Answers the framework's descriptor query. No interface token is read for this code.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onSessionStart: {
                // Throws SecurityException if the parcel's token is not DESCRIPTOR, before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                onSessionStart(arg0, arg1);
                return true;
            }
            case TRANSACTION_onImageData: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                int arg1 = data.readInt();
                // If the sender wrote a null array, createByteArray returns null here.
                byte[] arg2 = data.createByteArray();
                onImageData(arg0, arg1, arg2);
                return true;
            }
            case TRANSACTION_onFrameData: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                int arg1 = data.readInt();
                int arg2 = data.readInt();
                // The array sits between the three ints and the peer id, mirroring the proxy's
                // onFrameData.
                byte[] arg3 = data.createByteArray();
                long arg4 = data.readLong();
                long arg5 = data.readLong();
                onFrameData(arg0, arg1, arg2, arg3, arg4, arg5);
                return true;
            }
            case TRANSACTION_onRectChanged: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                onRectChanged(arg0, arg1, arg2, arg3);
                return true;
            }
            case TRANSACTION_onPointMoved: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                float arg2 = data.readFloat();
                float arg3 = data.readFloat();
                float arg4 = data.readFloat();
                onPointMoved(arg0, arg1, arg2, arg3, arg4);
                return true;
            }
            case TRANSACTION_onTouchPath: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                float arg2 = data.readFloat();
                float arg3 = data.readFloat();
                float arg4 = data.readFloat();
                float arg5 = data.readFloat();
                float arg6 = data.readFloat();
                float arg7 = data.readFloat();
                float arg8 = data.readFloat();
                float arg9 = data.readFloat();
                float arg10 = data.readFloat();
                float arg11 = data.readFloat();
                float arg12 = data.readFloat();
                float arg13 = data.readFloat();
                float arg14 = data.readFloat();
                float arg15 = data.readFloat();
                float arg16 = data.readFloat();
                float arg17 = data.readFloat();
                // Read as one byte, matching writeByte on the sending side.
                byte arg18 = data.readByte();
                onTouchPath(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8,
                        arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18);
                return true;
            }
            case TRANSACTION_onRegionUpdate: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                float arg2 = data.readFloat();
                float arg3 = data.readFloat();
                float arg4 = data.readFloat();
                float arg5 = data.readFloat();
                float arg6 = data.readFloat();
                float arg7 = data.readFloat();
                int arg8 = data.readInt();
                int arg9 = data.readInt();
                int arg10 = data.readInt();
                onRegionUpdate(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
                return true;
            }
            case TRANSACTION_onStateChanged: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                onStateChanged(arg0, arg1, arg2);
                return true;
            }
            case TRANSACTION_onSizeChanged: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                onSizeChanged(arg0, arg1, arg2, arg3);
                return true;
            }
            case TRANSACTION_onScoreUpdate: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                float arg4 = data.readFloat();
                int arg5 = data.readInt();
                onScoreUpdate(arg0, arg1, arg2, arg3, arg4, arg5);
                return true;
            }
            case TRANSACTION_onLayoutUpdate: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                float arg4 = data.readFloat();
                int arg5 = data.readInt();
                int arg6 = data.readInt();
                int arg7 = data.readInt();
                int arg8 = data.readInt();
                onLayoutUpdate(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
                return true;
            }
            case TRANSACTION_onMessage: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                long arg2 = data.readLong();
                long arg3 = data.readLong();
                // A null string written by the sender is read back as null.
                String arg4 = data.readString();
                onMessage(arg0, arg1, arg2, arg3, arg4);
                return true;
            }
            case TRANSACTION_captureScreenshot: {
                data.enforceInterface(DESCRIPTOR);
                byte[] result = captureScreenshot();
                // The no-exception marker must come before the array, because the proxy calls
                // readException before createByteArray.
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_onVisibilityChanged: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                onVisibilityChanged(arg0, arg1, arg2, arg3);
                return true;
            }
            case TRANSACTION_onEvent: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                long arg2 = data.readLong();
                long arg3 = data.readLong();
                String arg4 = data.readString();
                onEvent(arg0, arg1, arg2, arg3, arg4);
                return true;
            }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a binder in another process. Each method takes a pooled Parcel, writes
         * the token and then the arguments, and sends. It recycles the parcel in finally, so the
         * parcel goes back to the pool even when transact throws.
         */
        private static final class SbrcServiceCallbackProxy implements SbrcServiceCallback {

            /**
             * The underlying remote object.
             */
            private IBinder remote;

            /**
             * Ctor.
             *
             * @param remote Remote object.
             */
            SbrcServiceCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void onSessionStart(long peerUuidMsb,
                    long peerUuidLsb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token must come first; the stub's enforceInterface checks it before
                    // reading anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // One-way: transact returns without waiting and there is no reply parcel.
                    // Exceptions thrown by the receiver do not reach this caller.
                    remote.transact(TRANSACTION_onSessionStart, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onImageData(int dataId, int extra,
                    byte[] imageBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dataId);
                    data.writeInt(extra);
                    data.writeByteArray(imageBytes);
                    remote.transact(TRANSACTION_onImageData, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onFrameData(int dataId, int rectIndex, int extra,
                    byte[] imageBytes, long peerUuidMsb, long peerUuidLsb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dataId);
                    data.writeInt(rectIndex);
                    data.writeInt(extra);
                    // A null imageBytes is written as a null marker and arrives as null on the
                    // stub side.
                    data.writeByteArray(imageBytes);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    remote.transact(TRANSACTION_onFrameData, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onRectChanged(long peerUuidMsb, long peerUuidLsb, int rectIndex,
                                            int action) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(rectIndex);
                    data.writeInt(action);
                    remote.transact(TRANSACTION_onRectChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onPointMoved(long peerUuidMsb, long peerUuidLsb,
                    float x, float y, float velocity) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeFloat(x);
                    data.writeFloat(y);
                    data.writeFloat(velocity);
                    remote.transact(TRANSACTION_onPointMoved, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onTouchPath(long peerUuidMsb, long peerUuidLsb,
                    float width, float height, float thickness,
                    float p1x, float p1y, float p2x, float p2y,
                    float p3x, float p3y, float p4x, float p4y,
                    float p5x, float p5y, float p6x, float p6y, float p7,
                    byte pathId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeFloat(width);
                    data.writeFloat(height);
                    data.writeFloat(thickness);
                    data.writeFloat(p1x);
                    data.writeFloat(p1y);
                    data.writeFloat(p2x);
                    data.writeFloat(p2y);
                    data.writeFloat(p3x);
                    data.writeFloat(p3y);
                    data.writeFloat(p4x);
                    data.writeFloat(p4y);
                    data.writeFloat(p5x);
                    data.writeFloat(p5y);
                    data.writeFloat(p6x);
                    data.writeFloat(p6y);
                    data.writeFloat(p7);
                    // Written as a single byte and kept last, matching readByte at the end of the
                    // stub's case.
                    data.writeByte(pathId);
                    remote.transact(TRANSACTION_onTouchPath, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onRegionUpdate(long peerUuidMsb, long peerUuidLsb,
                    float x, float y, float width, float height,
                    float anchorX, float anchorY, int z, int action, int option) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeFloat(x);
                    data.writeFloat(y);
                    data.writeFloat(width);
                    data.writeFloat(height);
                    data.writeFloat(anchorX);
                    data.writeFloat(anchorY);
                    data.writeInt(z);
                    data.writeInt(action);
                    data.writeInt(option);
                    remote.transact(TRANSACTION_onRegionUpdate, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onStateChanged(long peerUuidMsb, long peerUuidLsb,
                    int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(state);
                    remote.transact(TRANSACTION_onStateChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onSizeChanged(long peerUuidMsb, long peerUuidLsb,
                    int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(w);
                    data.writeInt(h);
                    remote.transact(TRANSACTION_onSizeChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onScoreUpdate(long peerUuidMsb, long peerUuidLsb,
                    int currentScore, int highScore, float rank, int playersCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(currentScore);
                    data.writeInt(highScore);
                    data.writeFloat(rank);
                    data.writeInt(playersCount);
                    remote.transact(TRANSACTION_onScoreUpdate, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onLayoutUpdate(long peerUuidMsb, long peerUuidLsb,
                                             int x, int y, float zIndex,
                                             int shadowWidth, int shadowHeight,
                                             int sourceRectWidth, int sourceRectHeight) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(x);
                    data.writeInt(y);
                    data.writeFloat(zIndex);
                    data.writeInt(shadowWidth);
                    data.writeInt(shadowHeight);
                    data.writeInt(sourceRectWidth);
                    data.writeInt(sourceRectHeight);
                    remote.transact(TRANSACTION_onLayoutUpdate, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMessage(long peerUuidMsb, long peerUuidLsb,
                                        long targetUuidMsb, long targetUuidLsb,
                                        String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeLong(targetUuidMsb);
                    data.writeLong(targetUuidLsb);
                    data.writeString(message);
                    remote.transact(TRANSACTION_onMessage, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final byte[] captureScreenshot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this the one blocking call with a reply parcel.
                    remote.transact(TRANSACTION_captureScreenshot, data, reply, 0);
                    // Rethrows an exception reported by the remote side before the result is read.
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    // Both parcels are recycled even if transact or readException throws. In that
                    // case the exception propagates and nothing is returned.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, not this proxy, so asInterface on it builds a proxy
                // again.
                return remote;
            }

            @Override
            public final void onVisibilityChanged(long peerUuidMsb, long peerUuidLsb,
                                                  int visible, int partial) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(visible);
                    data.writeInt(partial);
                    remote.transact(TRANSACTION_onVisibilityChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onEvent(long peerUuidMsb, long peerUuidLsb,
                                      long targetUuidMsb, long targetUuidLsb,
                                      String event) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeLong(targetUuidMsb);
                    data.writeLong(targetUuidLsb);
                    data.writeString(event);
                    remote.transact(TRANSACTION_onEvent, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }


        /**
         * Must equal the descriptor used by the other process. enforceInterface rejects any other
         * token.
         */
        static final java.lang.String DESCRIPTOR = "bravoro.sbrc.ISbrcServiceCallback";

        /**
         * Codes are not in declaration order. They cover FIRST_CALL_TRANSACTION + 0 to + 14 with
         * no gaps or repeats. Both sides must agree on every value, and changing one sends calls
         * to a different method on the peer.
         */
        static final int TRANSACTION_onSessionStart = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onImageData = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFrameData = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onRectChanged = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onPointMoved = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onTouchPath = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onRegionUpdate = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSizeChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onScoreUpdate = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onLayoutUpdate = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_captureScreenshot = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onVisibilityChanged = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 12;
    }
}
