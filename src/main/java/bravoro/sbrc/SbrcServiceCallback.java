/*
 * Defines a binder callback interface whose calls mostly carry an id split into two longs plus
 * gesture, sensor, connection or result data, and one synchronous call that returns a screenshot
 * as bytes. Stub is the receiving side: onTransact checks the interface token, reads each call's
 * arguments in a fixed order and invokes the matching abstract method. SbrcServiceCallbackProxy is
 * the sending side: each method writes its arguments into a parcel in that same order and
 * transacts with the matching code. Both ends must share DESCRIPTOR, the code table and every
 * call's field order, or arguments arrive shifted or the call is rejected.
 */
package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method except captureScreenshot is sent one-way by the proxy, so the caller continues
 * without waiting and receives no result or exception from the implementation.
 */
public interface SbrcServiceCallback extends IInterface {
    /**
     * Ids are always passed as a pair of longs, the most significant half first, and both halves
     * are written and read next to each other.
     */
    void onShake(long peerUuidMsb, long peerUuidLsb) throws RemoteException;
    /**
     * This call carries no id pair; the array is written with its length, so null and empty arrays
     * both survive the trip.
     */
    void onAsyncResult(int requestId, int status, byte[] result) throws RemoteException;
    void onAsyncResponse(int requestId, int status, int type, byte[] result, long peerUuidMsb, long peerUuidLsb) throws RemoteException;
    /**
     * fromEdge and toEdge are plain ints that are passed through unchecked, so any value the
     * sender writes reaches the implementation.
     */
    void onEdgeSwipe(long peerUuidMsb, long peerUuidLsb, int fromEdge, int toEdge) throws RemoteException;
    void onAccelerometer(long peerUuidMsb, long peerUuidLsb, float x, float y, float z) throws RemoteException;
    /**
     * After the id come sixteen floats in declaration order: acceleration, gravity, magnetic field
     * and angular velocity (x, y, z each), then the orientation (x, y, z, w). availableData is a
     * single trailing byte.
     */
    void onMotion(long peerUuidMsb, long peerUuidLsb,
                     float accelerationX, float accelerationY, float accelerationZ,
                     float gravityX, float gravityY, float gravityZ,
                     float magneticFieldX, float magneticFieldY, float magneticFieldZ,
                     float angularVelocityX, float angularVelocityY, float angularVelocityZ,
                     float orientationX, float orientationY, float orientationZ, float orientationW,
                     byte availableData) throws RemoteException;
    /**
     * On the wire this is the id pair, six floats (x, y, dx, dy, relX, relY) and then three ints;
     * reordering parameters means changing both onTransact and the proxy.
     */
    void onPan(long peerUuidMsb, long peerUuidLsb,
                        float x, float y, float dx, float dy, float relX, float relY,
                        int fingerId, int fingersCount, int state) throws RemoteException;
    void onDisconnect(long peerUuidMsb, long peerUuidLsb, int reason) throws RemoteException;
    void onTap(long peerUuidMsb, long peerUuidLsb, int tapsCount, int fingersCount) throws RemoteException;
    /**
     * angle is a float sitting between int fields, so the reader has to switch from readInt to
     * readFloat at exactly that position.
     */
    void onSwipe(long peerUuidMsb, long peerUuidLsb,
                       int tapsCount, int fingersCount, float angle, int state) throws RemoteException;
    /**
     * Unlike onPan, the coordinates here are ints, and the single float angle comes right after
     * them.
     */
    void onTransform(long peerUuidMsb, long peerUuidLsb,
                      int x, int y, float angle,
                      int shortRadius, int longRadius, int fingersCount, int state) throws RemoteException;
    void onConnect(long peerUuidMsb, long peerUuidLsb,
                   long userIdMsb, long userIdLsb, String nickname) throws RemoteException;
    /**
     * The only two-way call: the proxy blocks until the implementation returns the bytes or
     * reports an exception.
     */
    byte[] captureScreenshot() throws RemoteException;
    /**
     * Has the same layout as onTap, an id pair then tapsCount and fingersCount, so only the
     * transaction code tells the two apart.
     */
    void onLongPress(long peerUuidMsb, long peerUuidLsb, int tapsCount, int fingersCount) throws RemoteException;
    /**
     * Has the same layout as onConnect, two id pairs then a nickname string, and differs from it
     * only by transaction code.
     */
    void onIdentityUpdate(long peerUuidMsb, long peerUuidLsb, long userIdMsb, long userIdLsb, String nickname) throws RemoteException;

    /**
     * Local stub implementation.
     */
    static abstract class Stub extends Binder implements SbrcServiceCallback {
        /**
          * Cast an IBinder object into an ISbrcServiceCallback interface, generating
          * a proxy if needed.
          */
        public static SbrcServiceCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (obj == null) {
                return null;
            }
            // When the binder belongs to this process and was registered under DESCRIPTOR,
            // queryLocalInterface returns that object and calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor that does not implement the
            // interface falls through to the proxy instead of failing a cast.
            if (iin != null && iin instanceof SbrcServiceCallback) {
                return (SbrcServiceCallback)iin;
            }
            // In every other case, calls are marshalled through a proxy that wraps the binder.
            return new SbrcServiceCallbackProxy(obj);
        }

        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface in the same process return
            // this object directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub extends Binder, so it serves as its own transport object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // code selects the method, and each case must read fields in exactly the order the
            // proxy wrote them, because the parcel holds no field names.
            switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers the descriptor query so a caller can learn which interface this binder
                // serves; no token check is made for this code.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onShake: {
                // enforceInterface rejects the parcel if its leading token, written by the proxy's
                // writeInterfaceToken, does not match DESCRIPTOR; every method case starts with
                // this check.
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                // One-way call: nothing is written to reply, and the case returns true to mark the
                // code as handled.
                onShake(arg0, arg1);
                return true;
            }
            case TRANSACTION_onAsyncResult: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                int arg1 = data.readInt();
                // createByteArray reads the length prefix written by writeByteArray and then that
                // many bytes.
                byte[] arg2 = data.createByteArray();
                onAsyncResult(arg0, arg1, arg2);
                return true;
            }
            case TRANSACTION_onAsyncResponse: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                int arg1 = data.readInt();
                int arg2 = data.readInt();
                // The array sits between the three ints and the peer id, mirroring the proxy's
                // onAsyncResponse.
                byte[] arg3 = data.createByteArray();
                long arg4 = data.readLong();
                long arg5 = data.readLong();
                onAsyncResponse(arg0, arg1, arg2, arg3, arg4, arg5);
                return true;
            }
            case TRANSACTION_onEdgeSwipe: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                // Read as ints right after the id pair, matching the proxy's writeInt order.
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                onEdgeSwipe(arg0, arg1, arg2, arg3);
                return true;
            }
            case TRANSACTION_onAccelerometer: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                float arg2 = data.readFloat();
                float arg3 = data.readFloat();
                float arg4 = data.readFloat();
                onAccelerometer(arg0, arg1, arg2, arg3, arg4);
                return true;
            }
            case TRANSACTION_onMotion: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                // arg2 to arg17 are the sixteen floats and arg18 the trailing byte; for example
                // arg5 is gravityX, arg11 angularVelocityX and arg14 orientationX.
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
                // readByte pairs with the proxy's writeByte, which comes after the last
                // orientation float.
                byte arg18 = data.readByte();
                onMotion(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8,
                        arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18);
                return true;
            }
            case TRANSACTION_onPan: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                float arg2 = data.readFloat();
                float arg3 = data.readFloat();
                float arg4 = data.readFloat();
                float arg5 = data.readFloat();
                float arg6 = data.readFloat();
                float arg7 = data.readFloat();
                // arg8 to arg10 are fingerId, fingersCount and state, read after the six floats.
                int arg8 = data.readInt();
                int arg9 = data.readInt();
                int arg10 = data.readInt();
                onPan(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
                return true;
            }
            case TRANSACTION_onDisconnect: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                // The int read after the id pair is the reason argument.
                int arg2 = data.readInt();
                onDisconnect(arg0, arg1, arg2);
                return true;
            }
            case TRANSACTION_onTap: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                onTap(arg0, arg1, arg2, arg3);
                return true;
            }
            case TRANSACTION_onSwipe: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                // The float is the fourth value after the id pair, matching angle's position in
                // the proxy's onSwipe.
                float arg4 = data.readFloat();
                int arg5 = data.readInt();
                onSwipe(arg0, arg1, arg2, arg3, arg4, arg5);
                return true;
            }
            case TRANSACTION_onTransform: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                // arg2 and arg3 are int coordinates and arg4 the float angle, followed by
                // shortRadius, longRadius, fingersCount and state.
                float arg4 = data.readFloat();
                int arg5 = data.readInt();
                int arg6 = data.readInt();
                int arg7 = data.readInt();
                int arg8 = data.readInt();
                onTransform(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
                return true;
            }
            case TRANSACTION_onConnect: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                long arg2 = data.readLong();
                long arg3 = data.readLong();
                // readString gives null when the sender wrote a null nickname.
                String arg4 = data.readString();
                onConnect(arg0, arg1, arg2, arg3, arg4);
                return true;
            }
            case TRANSACTION_captureScreenshot: {
                data.enforceInterface(DESCRIPTOR);
                byte[] result = captureScreenshot();
                // writeNoException must come before the array because the proxy calls
                // readException before it reads the bytes.
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_onLongPress: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                int arg2 = data.readInt();
                int arg3 = data.readInt();
                onLongPress(arg0, arg1, arg2, arg3);
                return true;
            }
            case TRANSACTION_onIdentityUpdate: {
                data.enforceInterface(DESCRIPTOR);
                long arg0 = data.readLong();
                long arg1 = data.readLong();
                long arg2 = data.readLong();
                long arg3 = data.readLong();
                String arg4 = data.readString();
                onIdentityUpdate(arg0, arg1, arg2, arg3, arg4);
                return true;
            }
            }
            // Codes not handled above go to Binder's default handling instead of being reported as
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side used when asInterface finds no local implementation; it holds only the
         * remote binder and turns each call into one transaction.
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
            public final void onShake(long peerUuidMsb,
                    long peerUuidLsb) throws RemoteException {
                // Parcel.obtain takes a parcel from a shared pool, and the finally block recycles
                // it even when transact throws so the pool does not lose parcels.
                Parcel data = Parcel.obtain();
                try {
                    // The token goes first because the stub's enforceInterface checks it before
                    // reading anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // FLAG_ONEWAY with a null reply parcel makes transact return without waiting
                    // for the receiver to run onShake.
                    remote.transact(TRANSACTION_onShake, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onAsyncResult(int requestId, int status,
                    byte[] result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeInt(status);
                    // writeByteArray writes the length before the bytes, which lets the stub's
                    // createByteArray rebuild an array of the right size.
                    data.writeByteArray(result);
                    remote.transact(TRANSACTION_onAsyncResult, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onAsyncResponse(int requestId, int status, int type,
                    byte[] result, long peerUuidMsb, long peerUuidLsb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeInt(status);
                    data.writeInt(type);
                    // A null result is written as a null marker and arrives as null on the
                    // stub side.
                    data.writeByteArray(result);
                    // The id halves come after the array here, while most other calls put them
                    // first.
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    remote.transact(TRANSACTION_onAsyncResponse, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onEdgeSwipe(long peerUuidMsb, long peerUuidLsb, int fromEdge,
                                            int toEdge) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // fromEdge is written before toEdge; the stub reads the two ints in the same
                    // order.
                    data.writeInt(fromEdge);
                    data.writeInt(toEdge);
                    remote.transact(TRANSACTION_onEdgeSwipe, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onAccelerometer(long peerUuidMsb, long peerUuidLsb,
                    float x, float y, float z) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // Three floats follow the id pair in x, y, z order.
                    data.writeFloat(x);
                    data.writeFloat(y);
                    data.writeFloat(z);
                    remote.transact(TRANSACTION_onAccelerometer, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onMotion(long peerUuidMsb, long peerUuidLsb,
                    float accelerationX, float accelerationY, float accelerationZ,
                    float gravityX, float gravityY, float gravityZ, float magneticFieldX,
                    float magneticFieldY, float magneticFieldZ, float angularVelocityX, float angularVelocityY,
                    float angularVelocityZ, float orientationX, float orientationY, float orientationZ, float orientationW,
                    byte availableData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // The sixteen floats follow the order given in the interface's javadoc; since
                    // all of them are floats, swapping two would go undetected and silently swap
                    // axes on the receiver.
                    data.writeFloat(accelerationX);
                    data.writeFloat(accelerationY);
                    data.writeFloat(accelerationZ);
                    data.writeFloat(gravityX);
                    data.writeFloat(gravityY);
                    data.writeFloat(gravityZ);
                    data.writeFloat(magneticFieldX);
                    data.writeFloat(magneticFieldY);
                    data.writeFloat(magneticFieldZ);
                    data.writeFloat(angularVelocityX);
                    data.writeFloat(angularVelocityY);
                    data.writeFloat(angularVelocityZ);
                    data.writeFloat(orientationX);
                    data.writeFloat(orientationY);
                    data.writeFloat(orientationZ);
                    data.writeFloat(orientationW);
                    // The byte is written last, after every float, which is where the stub reads
                    // it.
                    data.writeByte(availableData);
                    remote.transact(TRANSACTION_onMotion, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onPan(long peerUuidMsb, long peerUuidLsb,
                    float x, float y, float dx, float dy,
                    float relX, float relY, int fingerId, int fingersCount, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // The six floats come before the three ints, and the stub reads them in that
                    // order.
                    data.writeFloat(x);
                    data.writeFloat(y);
                    data.writeFloat(dx);
                    data.writeFloat(dy);
                    data.writeFloat(relX);
                    data.writeFloat(relY);
                    data.writeInt(fingerId);
                    data.writeInt(fingersCount);
                    data.writeInt(state);
                    remote.transact(TRANSACTION_onPan, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onDisconnect(long peerUuidMsb, long peerUuidLsb,
                    int reason) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    // reason is the only value written after the id pair.
                    data.writeInt(reason);
                    remote.transact(TRANSACTION_onDisconnect, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onTap(long peerUuidMsb, long peerUuidLsb,
                    int tapsCount, int fingersCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(tapsCount);
                    data.writeInt(fingersCount);
                    // Sent with the onTap code; onLongPress writes the same fields under its own
                    // code.
                    remote.transact(TRANSACTION_onTap, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onSwipe(long peerUuidMsb, long peerUuidLsb,
                    int tapsCount, int fingersCount, float angle, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(tapsCount);
                    data.writeInt(fingersCount);
                    // The float angle is written between the int counts and state, which matches
                    // the stub's switch to readFloat.
                    data.writeFloat(angle);
                    data.writeInt(state);
                    remote.transact(TRANSACTION_onSwipe, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onTransform(long peerUuidMsb, long peerUuidLsb,
                                             int x, int y, float angle,
                                             int shortRadius, int longRadius,
                                             int fingersCount, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(x);
                    data.writeInt(y);
                    // The single float is written third after the id pair, between the int
                    // coordinates and the int radii.
                    data.writeFloat(angle);
                    data.writeInt(shortRadius);
                    data.writeInt(longRadius);
                    data.writeInt(fingersCount);
                    data.writeInt(state);
                    remote.transact(TRANSACTION_onTransform, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onConnect(long peerUuidMsb, long peerUuidLsb,
                                        long userIdMsb, long userIdLsb,
                                        String nickname) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeLong(userIdMsb);
                    data.writeLong(userIdLsb);
                    // writeString accepts null, and the stub's readString then gives null.
                    data.writeString(nickname);
                    remote.transact(TRANSACTION_onConnect, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final byte[] captureScreenshot() throws RemoteException {
                Parcel data = Parcel.obtain();
                // A two-way call needs a reply parcel; both parcels are recycled in the finally
                // block, reply first.
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make transact block until the receiver has run captureScreenshot
                    // and filled the reply.
                    remote.transact(TRANSACTION_captureScreenshot, data, reply, 0);
                    // readException rethrows any exception the receiving side wrote into the
                    // reply, so no array is read after a failure.
                    reply.readException();
                    // Gives null when the implementation returned null, since writeByteArray marks
                    // a null array.
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // result is set only on the success path; any throw leaves the method before this
                // return.
                return result;
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped binder rather than this wrapper, so callers get the
                // transport object itself.
                return remote;
            }

            @Override
            public final void onLongPress(long peerUuidMsb, long peerUuidLsb,
                                                  int tapsCount, int fingersCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeInt(tapsCount);
                    data.writeInt(fingersCount);
                    remote.transact(TRANSACTION_onLongPress, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onIdentityUpdate(long peerUuidMsb, long peerUuidLsb,
                                      long userIdMsb, long userIdLsb,
                                      String nickname) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(peerUuidMsb);
                    data.writeLong(peerUuidLsb);
                    data.writeLong(userIdMsb);
                    data.writeLong(userIdLsb);
                    data.writeString(nickname);
                    // Sent with the onIdentityUpdate code; onConnect writes the same fields under
                    // its own code.
                    remote.transact(TRANSACTION_onIdentityUpdate, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }


        /**
         * Both ends must use this exact string: every proxy call writes it as the token, every
         * stub case checks it, and the stub registers itself under it.
         */
        static final java.lang.String DESCRIPTOR = "bravoro.sbrc.ISbrcServiceCallback";

        /**
         * The codes are FIRST_CALL_TRANSACTION plus offsets 0 to 14, each used once; they do not
         * follow declaration order, so both ends must share this exact table and a new method
         * needs an unused offset.
         */
        static final int TRANSACTION_onShake = IBinder.FIRST_CALL_TRANSACTION + 6;
        /**
         * onAsyncResult has offset 0, so its code equals FIRST_CALL_TRANSACTION itself.
         */
        static final int TRANSACTION_onAsyncResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onAsyncResponse = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onEdgeSwipe = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onAccelerometer = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onMotion = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onPan = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onDisconnect = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onTap = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onSwipe = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onTransform = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onConnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        /**
         * captureScreenshot, the only call answered through a reply parcel, uses the highest
         * offset, 14.
         */
        static final int TRANSACTION_captureScreenshot = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onLongPress = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onIdentityUpdate = IBinder.FIRST_CALL_TRANSACTION + 12;
    }
}
