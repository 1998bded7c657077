/*
 * Carries gesture, sensor, identity and call-result events to an SBRC client across a Binder
 * boundary. On the sending side, Proxy writes each call's arguments into a Parcel after an
 * interface token and sends it one-way under a fixed transaction code. On the receiving side,
 * Stub.onTransact checks the token, reads the fields back in the same order and calls the matching
 * abstract method on the subclass. Both sides share DESCRIPTOR and the TRANSACTION_ codes, so they
 * must agree on both and on each call's field order. asInterface picks between the local object
 * and a Proxy.
 */
package bravoro.sbrc;

import android.os.RemoteException;

/**
 * Callback from the remote SBRC service
 */
public interface ISbrcServiceCallback extends android.os.IInterface {
    /**
     * Stub for this interface
     * {@hide}
     */
    abstract class Stub extends android.os.Binder implements
            ISbrcServiceCallback {
        /**
         * Interface token that each Proxy call writes first and each onTransact case checks. It is
         * also the key used to find a local implementation, so both processes must use the same
         * string.
         */
        private static final String DESCRIPTOR = "bravoro.sbrc.ISbrcServiceCallback";

        /**
         * Registers this object under DESCRIPTOR, so that a later queryLocalInterface on this
         * binder in the same process returns it directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISbrcServiceCallback interface,
         * generating a proxy if needed.
         */
        public static bravoro.sbrc.ISbrcServiceCallback asInterface(
                android.os.IBinder obj) {
            // A null binder, such as one from a connection that was never made, yields null rather
            // than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // Finds an object registered by the Stub constructor under the same descriptor in this
            // process. Using it directly means calls skip Parcel marshalling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof bravoro.sbrc.ISbrcServiceCallback))) {
                return ((bravoro.sbrc.ISbrcServiceCallback) iin);
            }
            // No local object matches, so calls are wrapped in a Proxy that marshals them over the
            // binder.
            return new bravoro.sbrc.ISbrcServiceCallback.Stub.Proxy(obj);
        }

        /**
         * The stub is itself the Binder, so handing it out lets another process reach this
         * object's onTransact.
         */
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming transaction by code. Each handled case reads fields in exactly
         * the order the matching Proxy method wrote them and returns true. Nothing is written to
         * reply except for the descriptor query, since every Proxy call here is one-way.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                                  android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which lets a remote caller learn which
                // interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Layout is two ints and then a length-prefixed byte array. A null array written
                // by the proxy comes back as null, so implementations of asyncResult must accept a
                // null result.
                case TRANSACTION_asyncResult: {
                    // Rejects the parcel with an exception unless it begins with this interface's
                    // token. This keeps a parcel built for another interface from being read as
                    // these fields.
                    data.enforceInterface(DESCRIPTOR);
                    int replyKey = data.readInt();
                    int status = data.readInt();
                    byte[] result = data.createByteArray();
                    this.asyncResult(replyKey, status, result);
                    return true;
                }
                // Layout is four longs (device ID high and low halves, then user ID high and low
                // halves), followed by a string. Swapping any two reads would silently mix up the
                // two IDs, since they share a type.
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final long userIdHi = data.readLong();
                    final long userIdLo = data.readLong();
                    // A null nickname written by the sender is read back as null.
                    final String nickname = data.readString();
                    this.connect(deviceIdHi, deviceIdLo, userIdHi, userIdLo, nickname);
                    return true;
                }
                // Layout is the two device ID halves followed by one int reason code.
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final int reason = data.readInt();
                    this.disconnect(deviceIdHi, deviceIdLo, reason);
                    return true;
                }
                // Layout is the device ID halves, then tapType, then tapsCount, both as ints.
                case TRANSACTION_tap: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final int tapType = data.readInt();
                    final int tapsCount = data.readInt();
                    this.tap(deviceIdHi, deviceIdLo, tapType, tapsCount);
                    return true;
                }
                // Layout is the device ID halves, then six floats (position, delta, velocity, in
                // x/y pairs), then three ints. A sender that put the ints before the floats would
                // have its bits reinterpreted rather than rejected, because Parcel does not tag
                // types.
                case TRANSACTION_pan: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final float x = data.readFloat();
                    final float y = data.readFloat();
                    final float dx = data.readFloat();
                    final float dy = data.readFloat();
                    final float velocityX = data.readFloat();
                    final float velocityY = data.readFloat();
                    final int panType = data.readInt();
                    final int fingersCount = data.readInt();
                    final int state = data.readInt();
                    this.pan(deviceIdHi, deviceIdLo, x, y, dx, dy, velocityX, velocityY, panType, fingersCount, state);
                    return true;
                }
                // The float velocity sits between the int edge and the int state, so the reads
                // must keep that mixed order exactly.
                case TRANSACTION_swipe: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final int swipeType = data.readInt();
                    final int swipeEdge = data.readInt();
                    final float velocity = data.readFloat();
                    final int state = data.readInt();
                    this.swipe(deviceIdHi, deviceIdLo, swipeType, swipeEdge, velocity, state);
                    return true;
                }
                // Carries only the device ID. The gesture itself is the whole message.
                case TRANSACTION_shake: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    this.shake(deviceIdHi, deviceIdLo);
                    return true;
                }
                // Layout is the device ID halves, then the from edge and to edge as two ints.
                case TRANSACTION_edgeSwipe: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final int fromEdge = data.readInt();
                    final int toEdge = data.readInt();
                    this.edgeSwipe(deviceIdHi, deviceIdLo, fromEdge, toEdge);
                    return true;
                }
                // Layout is the device ID halves, then one float each for x, y and z.
                case TRANSACTION_accelerometer: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final float x = data.readFloat();
                    final float y = data.readFloat();
                    final float z = data.readFloat();
                    this.accelerometer(deviceIdHi, deviceIdLo, x, y, z);
                    return true;
                }
                // Layout is the device ID halves, then sixteen floats in five groups (a, g, b and
                // w with three each, then four for q), then one byte. For example, the fifth float
                // read is gy. Dropping one float would shift every later value by one slot and
                // turn qw into the byte.
                case TRANSACTION_motion: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final float ax = data.readFloat();
                    final float ay = data.readFloat();
                    final float az = data.readFloat();
                    final float gx = data.readFloat();
                    final float gy = data.readFloat();
                    final float gz = data.readFloat();
                    final float bx = data.readFloat();
                    final float by = data.readFloat();
                    final float bz = data.readFloat();
                    final float wx = data.readFloat();
                    final float wy = data.readFloat();
                    final float wz = data.readFloat();
                    final float qx = data.readFloat();
                    final float qy = data.readFloat();
                    final float qz = data.readFloat();
                    final float qw = data.readFloat();
                    // The mask travels as a byte and is passed through unchanged. Its bits are not
                    // interpreted in this code.
                    final byte availDataMask = data.readByte();
                    this.motion(deviceIdHi, deviceIdLo, ax, ay, az, gx, gy, gz, bx, by, bz, wx, wy, wz, qx, qy, qz, qw, availDataMask);
                    return true;
                }
                // Layout is the device ID halves, then the press state and location as two ints.
                case TRANSACTION_longPress: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final int longPressState = data.readInt();
                    final int longPressLocation = data.readInt();
                    this.longPress(deviceIdHi, deviceIdLo, longPressState, longPressLocation);
                    return true;
                }
                // Layout is the device ID halves, then two ints, the float angle, then four more
                // ints. The scale values travel as ints, not floats, so senders must round them
                // before the call.
                case TRANSACTION_transform: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final int transformX = data.readInt();
                    final int transformY = data.readInt();
                    final float transformAngle = data.readFloat();
                    final int transformScaleX = data.readInt();
                    final int transformScaleY = data.readInt();
                    final int transformLocation = data.readInt();
                    final int state = data.readInt();
                    this.transform(deviceIdHi, deviceIdLo, transformX, transformY, transformAngle, transformScaleX, transformScaleY, transformLocation, state);
                    return true;
                }
                // Same field layout as connect, but reached under its own code, so the
                // implementation can tell an identity change apart from a new connection.
                case TRANSACTION_identityUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    final long deviceIdHi = data.readLong();
                    final long deviceIdLo = data.readLong();
                    final long userIdHi = data.readLong();
                    final long userIdLo = data.readLong();
                    final String nickname = data.readString();
                    this.identityUpdate(deviceIdHi, deviceIdLo, userIdHi, userIdLo, nickname);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements
                bravoro.sbrc.ISbrcServiceCallback {
            /**
             * Binder of the remote implementation, set once in the constructor and used by every
             * call.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder rather than the proxy, so passing this object on hands
             * over the underlying connection.
             */
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answers from the shared constant without a round trip to the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Notify SBRC client that a call with result is done
             * @param replyKey Identifier of the call
             * @param status Status of the call
             */
            public void asyncResult(int replyKey, int status, byte[] result)
                    throws android.os.RemoteException {
                // Parcels come from a shared pool. The finally block below returns this one after
                // use, even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    // The token must come before any field, because onTransact checks it before
                    // reading.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(replyKey);
                    _data.writeInt(status);
                    _data.writeByteArray(result);
                    // FLAG_ONEWAY makes transact return without waiting for the remote method, so
                    // no reply parcel is needed and exceptions thrown by the receiver's
                    // implementation do not reach this caller.
                    mRemote.transact(TRANSACTION_asyncResult, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel must not be touched after recycle, since the pool may hand it to
                    // another caller.
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onConnect
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             * @param userIdHi High 64-bits of the user ID
             * @param userIdLo Low 64-bits of the user ID
             * @param nickname User nickname
             */
            public void connect(long deviceIdHi, long deviceIdLo, long userIdHi, long userIdLo, String nickname) throws RemoteException {
                // Writes the device ID halves, user ID halves and nickname in the order Stub reads
                // them for TRANSACTION_connect.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeLong(userIdHi);
                    _data.writeLong(userIdLo);
                    _data.writeString(nickname);
                    mRemote.transact(TRANSACTION_connect, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onDisconnect
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void disconnect(long deviceIdHi, long deviceIdLo, int reason)
                    throws android.os.RemoteException {
                // Writes the device ID halves and then the int reason, matching the disconnect
                // case in onTransact.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeInt(reason);
                    mRemote.transact(TRANSACTION_disconnect, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onTap
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void tap(long deviceIdHi, long deviceIdLo, int tapType, int tapsCount) throws RemoteException {
                // Writes the device ID halves, tapType and tapsCount, in the order the tap case
                // reads them back.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeInt(tapType);
                    _data.writeInt(tapsCount);
                    mRemote.transact(TRANSACTION_tap, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onPan
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void pan(long deviceIdHi, long deviceIdLo, float x, float y, float dx, float dy, float velocityX, float velocityY, int panType, int fingersCount, int state) throws RemoteException {
                // Writes the device ID halves, the six floats and then the three ints. The order
                // must stay in step with the pan case in onTransact.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeFloat(x);
                    _data.writeFloat(y);
                    _data.writeFloat(dx);
                    _data.writeFloat(dy);
                    _data.writeFloat(velocityX);
                    _data.writeFloat(velocityY);
                    _data.writeInt(panType);
                    _data.writeInt(fingersCount);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_pan, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onSwipe
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void swipe(long deviceIdHi, long deviceIdLo, int swipeType, int swipeEdge, float velocity, int state) throws RemoteException {
                // The float velocity is written between swipeEdge and state, mirroring the reads
                // in the swipe case.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeInt(swipeType);
                    _data.writeInt(swipeEdge);
                    _data.writeFloat(velocity);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_swipe, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onShake
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void shake(long deviceIdHi, long deviceIdLo) throws RemoteException {
                // Sends only the device ID halves, the smallest message in this interface.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    mRemote.transact(TRANSACTION_shake, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of device.onEdgeSwipe
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void edgeSwipe(long deviceIdHi, long deviceIdLo, int fromEdge, int toEdge) throws RemoteException {
                // Writes the device ID halves and the from and to edges, matching the edgeSwipe
                // case.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeInt(fromEdge);
                    _data.writeInt(toEdge);
                    mRemote.transact(TRANSACTION_edgeSwipe, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of a new accelerometer value.
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             * @param x x-component of the new acceleration
             * @param y y-component of the new acceleration
             * @param z z-component of the new acceleration
             */
            public void accelerometer(long deviceIdHi, long deviceIdLo, float x, float y, float z) throws RemoteException {
                // Writes the device ID halves and the three acceleration components in x, y, z
                // order.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeFloat(x);
                    _data.writeFloat(y);
                    _data.writeFloat(z);
                    mRemote.transact(TRANSACTION_accelerometer, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of new motion sensor values.
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void motion(long deviceIdHi, long deviceIdLo, float ax, float ay, float az, float gx, float gy, float gz, float bx, float by, float bz, float wx, float wy, float wz, float qx, float qy, float qz, float qw, byte availDataMask) throws RemoteException {
                // Writes sixteen floats and then the mask byte after the device ID halves. Adding
                // a field anywhere but after the byte would require the same change at the same
                // spot in the motion case of onTransact.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeFloat(ax);
                    _data.writeFloat(ay);
                    _data.writeFloat(az);
                    _data.writeFloat(gx);
                    _data.writeFloat(gy);
                    _data.writeFloat(gz);
                    _data.writeFloat(bx);
                    _data.writeFloat(by);
                    _data.writeFloat(bz);
                    _data.writeFloat(wx);
                    _data.writeFloat(wy);
                    _data.writeFloat(wz);
                    _data.writeFloat(qx);
                    _data.writeFloat(qy);
                    _data.writeFloat(qz);
                    _data.writeFloat(qw);
                    _data.writeByte(availDataMask);
                    mRemote.transact(TRANSACTION_motion, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of a long press.
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void longPress(long deviceIdHi, long deviceIdLo, int longPressState, int longPressLocation) throws RemoteException {
                // Writes the device ID halves, the state and the location, in the order the
                // longPress case reads them.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeInt(longPressState);
                    _data.writeInt(longPressLocation);
                    mRemote.transact(TRANSACTION_longPress, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Notify SBRC client of a transform gesture.
             * @param deviceIdHi High 64-bits of the device ID
             * @param deviceIdLo Low 64-bits of the device ID
             */
            public void transform(long deviceIdHi, long deviceIdLo, int transformX, int transformY, float transformAngle, int transformScaleX, int transformScaleY, int transformLocation, int state) throws RemoteException {
                // Writes two ints, the float angle and four ints after the device ID halves,
                // mirroring the transform case.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeInt(transformX);
                    _data.writeInt(transformY);
                    _data.writeFloat(transformAngle);
                    _data.writeInt(transformScaleX);
                    _data.writeInt(transformScaleY);
                    _data.writeInt(transformLocation);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_transform, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Update with the new phone identity
             */
            public void identityUpdate(long deviceIdHi, long deviceIdLo, long userIdHi, long userIdLo, String nickname) throws RemoteException {
                // Same layout as connect but sent under TRANSACTION_identityUpdate, so the
                // receiver dispatches it to identityUpdate.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceIdHi);
                    _data.writeLong(deviceIdLo);
                    _data.writeLong(userIdHi);
                    _data.writeLong(userIdLo);
                    _data.writeString(nickname);
                    mRemote.transact(TRANSACTION_identityUpdate, _data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes are consecutive offsets from FIRST_CALL_TRANSACTION, which is 1, so
         * asyncResult is 1 and tap is 1 + 3 = 4. Both processes must use the same numbering.
         * Inserting a call in the middle would shift every later code and misroute calls from a
         * peer that still uses the old numbers.
         */
        static final int TRANSACTION_asyncResult = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_connect = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_disconnect = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_tap = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_pan = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_swipe = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_shake = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_edgeSwipe = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_accelerometer = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_motion = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_longPress = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_transform = FIRST_CALL_TRANSACTION + 11;
        /**
         * identityUpdate takes the last code, 1 + 12 = 13. A new call should take the next free
         * offset, not reuse an existing one.
         */
        static final int TRANSACTION_identityUpdate = FIRST_CALL_TRANSACTION + 12;
    }

    /**
     * Notify SBRC client that a call with result is done
     * @param replyKey Identifier of the call
     * @param status Status of the call
     */
    public void asyncResult(int replyKey, int status, byte[] result)
            throws android.os.RemoteException;

    /**
     * Called when a remote device connects
     */
    public void connect(long deviceIdHi, long deviceIdLo, long userIdHi, long userIdLo, String nickname) throws RemoteException;

    /**
     * Called when a remote device disconnects
     */
    public void disconnect(long deviceIdHi, long deviceIdLo, int reason)
            throws android.os.RemoteException;

    /**
     * Called when a tap is detected
     */
    public void tap(long deviceIdHi, long deviceIdLo, int tapType, int tapsCount) throws RemoteException;

    /**
     * Called when a pan is detected
     */
    public void pan(long deviceIdHi, long deviceIdLo, float x, float y, float dx, float dy, float velocityX, float velocityY, int panType, int fingersCount, int state) throws RemoteException;

    /**
     * Called when a swipe is detected
     */
    public void swipe(long deviceIdHi, long deviceIdLo, int swipeType, int swipeEdge, float velocity, int state) throws RemoteException;

    /**
     * Called when a shake is detected
     */
    public void shake(long deviceIdHi, long deviceIdLo) throws RemoteException;

    /**
     * Called when a swipe from edge is detected
     */
    public void edgeSwipe(long deviceIdHi, long deviceIdLo, int fromEdge, int toEdge) throws RemoteException;

    /**
     * Called when a new accelerometer value arrives
     */
    public void accelerometer(long deviceIdHi, long deviceIdLo, float x, float y, float z) throws RemoteException;

    /**
     * Called when new motion sensor values arrive
     */
    public void motion(long deviceIdHi, long deviceIdLo, float ax, float ay, float az, float gx, float gy, float gz, float bx, float by, float bz, float wx, float wy, float wz, float qx, float qy, float qz, float qw, byte availDataMask) throws RemoteException;

    /**
     * Called when a long press is detected
     */
    public void longPress(long deviceIdHi, long deviceIdLo, int longPressState, int longPressLocation) throws RemoteException;

    /**
     * Called when a transform gesture is detected
     */
    public void transform(long deviceIdHi, long deviceIdLo, int transformX, int transformY, float transformAngle, int transformScaleX, int transformScaleY, int transformLocation, int state) throws RemoteException;

    /**
     * Update with the new phone identity
     */
    public void identityUpdate(long deviceIdHi, long deviceIdLo, long userIdHi, long userIdLo, String nickname) throws RemoteException;
}
