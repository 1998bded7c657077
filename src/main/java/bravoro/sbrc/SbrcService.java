/*
 * Defines the SbrcService Binder interface: a client-side proxy that turns each method call into a
 * parcel, and a service-side stub that turns the parcel back into a call on the implementation.
 * The proxy writes the interface token and then the arguments in a fixed order, and sends them
 * under the method's transaction code. Stub.onTransact checks the token, reads the arguments in
 * the same order, calls the matching abstract method, and for two-way calls writes an exception
 * header and then the result. Methods returning void are sent one-way with no reply parcel.
 * Stub.asInterface hands back the local object when the binder lives in the same process, and a
 * Proxy otherwise.
 */
package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Most methods come in pairs: the variant ending in 1 adds deviceIdMsb and deviceIdLsb in front of
 * the same arguments, and the For variant adds a callback (requestAvatar, requestShare) or an int
 * array (getIdentities).
 */
public interface SbrcService extends IInterface {
	/**
	 * The service extends Stub and implements the interface methods; because Stub is itself a
	 * Binder, the object can be handed to clients directly and receives their transactions through
	 * onTransact.
	 */
	public abstract static class Stub extends Binder implements SbrcService {
		/**
		 * Every proxy call writes this string as the interface token, and every stub case checks
		 * it with enforceInterface, which throws on a mismatch; attachInterface and
		 * queryLocalInterface also key on it.
		 */
		private static final String DESCRIPTOR = "bravoro.sbrc.ISbrcService";
		/**
		 * The codes are distinct and together cover 1 through 29, each used once by a proxy method
		 * and once as a case label; a duplicate value would stop the switch in onTransact from
		 * compiling.
		 */
		static final int TRANSACTION_GETIDENTITIES = 1;
		static final int TRANSACTION_GETIDENTITIESFOR = 2;
		static final int TRANSACTION_GETSCREENSIZE = 21;
		static final int TRANSACTION_GETFEATURES = 22;
		static final int TRANSACTION_GETPLATFORM = 20;
		static final int TRANSACTION_GETVERSION = 19;
		static final int TRANSACTION_REQUESTAVATAR = 16;
		static final int TRANSACTION_REQUESTPAYMENTORDER = 25;
		static final int TRANSACTION_REQUESTAVATARFOR = 27;
		static final int TRANSACTION_REQUESTPAYMENTCONFIRM = 26;
		static final int TRANSACTION_REQUESTSHAREFOR = 28;
		static final int TRANSACTION_REQUESTSHARE = 17;
		static final int TRANSACTION_DISCONNECT = 18;
		static final int TRANSACTION_VIBRATE = 14;
		static final int TRANSACTION_ENABLEMULTIPLETAPDELAY = 6;
		static final int TRANSACTION_SUBSCRIBE1 = 13;
		static final int TRANSACTION_SETICON = 5;
		static final int TRANSACTION_ENABLEMULTIPLETAPDELAY1 = 9;
		static final int TRANSACTION_SETUSERINTERFACEMODE1 = 24;
		static final int TRANSACTION_SETUSERINTERFACEMODE = 23;
		static final int TRANSACTION_SETSWIPEDISTANCE1 = 11;
		static final int TRANSACTION_SETSWIPEDISTANCE = 8;
		static final int TRANSACTION_PUBLISH = 4;
		static final int TRANSACTION_VIBRATE1 = 15;
		static final int TRANSACTION_SETRIGHTMENU = 29;
		static final int TRANSACTION_SUBSCRIBE = 12;
		static final int TRANSACTION_SETLONGPRESSDURATION = 7;
		static final int TRANSACTION_SETLONGPRESSDURATION1 = 10;
		static final int TRANSACTION_UNREGISTER = 3;

		/**
		 * Each method obtains its parcels, writes, transacts and reads inside try, and recycles
		 * them in finally, so the pooled parcels are returned even when transact or readException
		 * throws.
		 */
		private static final class Proxy implements SbrcService {
			/**
			 * The binder of the service, set once by the constructor; all calls on this proxy go
			 * through it.
			 */
			private IBinder remote;

			Proxy(final IBinder binder) {
				this.remote = binder;
			}

			/**
			 * Returning the wrapped binder rather than the proxy means that passing this object to
			 * another Binder call sends the service's own binder.
			 */
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final Identity[] getIdentities(final SbrcServiceCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback travels as a null binder, so the service side reads null
					// from readStrongBinder.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.remote.transact(TRANSACTION_GETIDENTITIES, data, reply, 0);
					reply.readException();
					return reply.createTypedArray(Identity.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final Identity[] getIdentitiesFor(final SbrcServiceCallback callback, final int[] count)
			    throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// writeIntArray writes the length first and then each element, so an array of
					// length 2 takes three ints in the parcel.
					data.writeIntArray(count);
					this.remote.transact(TRANSACTION_GETIDENTITIESFOR, data, reply, 0);
					reply.readException();
					final Identity[] identities = reply.createTypedArray(Identity.CREATOR);
					// Fills the caller's count in place. It must follow `createTypedArray` because
					// the service writes the identities first and the count second.
					// `Parcel.readIntArray` throws if the returned length differs from the local
					// count's length.
					reply.readIntArray(count);
					return identities;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getScreenSize(final long deviceIdMsb, final long deviceIdLsb) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					this.remote.transact(TRANSACTION_GETSCREENSIZE, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final String getFeatures(final long deviceIdMsb, final long deviceIdLsb) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					this.remote.transact(TRANSACTION_GETFEATURES, data, reply, 0);
					reply.readException();
					// writeString on the service side keeps null apart from empty, so a null
					// returned by the implementation comes back here as null.
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getPlatform(final long deviceIdMsb, final long deviceIdLsb) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					this.remote.transact(TRANSACTION_GETPLATFORM, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getVersion(final long deviceIdMsb, final long deviceIdLsb) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					this.remote.transact(TRANSACTION_GETVERSION, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Three longs are written, then three ints. The TRANSACTION_REQUESTAVATAR case reads them in the same order, so
			 * reordering parameters here requires the same change there.
			 */
			@Override
			public final int requestAvatar(final long deviceIdMsb, final long deviceIdLsb, final long rank, final int width, final int height, final int cornerRadius)
			    throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(rank);
					data.writeInt(width);
					data.writeInt(height);
					data.writeInt(cornerRadius);
					this.remote.transact(TRANSACTION_REQUESTAVATAR, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int requestPaymentOrder(final SbrcServiceCallback callback, final long deviceIdMsb, final long deviceIdLsb, final long rank,
			    final String query) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(rank);
					data.writeString(query);
					this.remote.transact(TRANSACTION_REQUESTPAYMENTORDER, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int requestAvatarFor(final SbrcServiceCallback callback, final long deviceIdMsb, final long deviceIdLsb, final long rank,
			    final int width, final int height, final int cornerRadius) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(rank);
					data.writeInt(width);
					data.writeInt(height);
					data.writeInt(cornerRadius);
					this.remote.transact(TRANSACTION_REQUESTAVATARFOR, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int requestPaymentConfirm(final SbrcServiceCallback callback, final long deviceIdMsb, final long deviceIdLsb, final long rank,
			    final long merchantId, final long priceRmbCents, final int paymentRequestId, final String orderCode) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(rank);
					data.writeLong(merchantId);
					data.writeLong(priceRmbCents);
					data.writeInt(paymentRequestId);
					data.writeString(orderCode);
					this.remote.transact(TRANSACTION_REQUESTPAYMENTCONFIRM, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int requestShareFor(final SbrcServiceCallback callback, final long deviceIdMsb, final long deviceIdLsb,
			    final long rank, final int shareType, final int width, final int height, final byte[] content) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(rank);
					data.writeInt(shareType);
					data.writeInt(width);
					data.writeInt(height);
					// A null content is written as a length of -1, and the service's
					// `createByteArray` turns that back into null.
					data.writeByteArray(content);
					this.remote.transact(TRANSACTION_REQUESTSHAREFOR, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int requestShare(final long deviceIdMsb, final long deviceIdLsb, final long rank, final int shareType, final int width, final int height,
			    final byte[] content) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(rank);
					data.writeInt(shareType);
					data.writeInt(width);
					data.writeInt(height);
					// As in requestShareFor, a null content is written as a length of -1 and
					// arrives at the service as null.
					data.writeByteArray(content);
					this.remote.transact(TRANSACTION_REQUESTSHARE, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * One-way call. It is sent with FLAG_ONEWAY and no reply parcel, so it returns without
			 * waiting, and exceptions thrown by the service never reach the caller.
			 */
			@Override
			public final void disconnect(final long deviceIdMsb, final long deviceIdLsb) throws RemoteException {
				// No reply parcel is obtained, so finally has only the request parcel to recycle.
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					this.remote.transact(TRANSACTION_DISCONNECT, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void vibrate() throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.remote.transact(TRANSACTION_VIBRATE, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void enableMultipleTapDelay(final boolean enabled) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The boolean is sent as an int; the receiving case treats any non-zero value
					// as true, so 1 and 0 map back to true and false.
					data.writeInt(enabled ? 1 : 0);
					this.remote.transact(TRANSACTION_ENABLEMULTIPLETAPDELAY, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void subscribe1(final long deviceIdMsb, final long deviceIdLsb, final int eventTypes, final int action) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeInt(eventTypes);
					data.writeInt(action);
					this.remote.transact(TRANSACTION_SUBSCRIBE1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setIcon(final byte[] icon) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// writeByteArray sends the length and then the bytes, and a null icon is sent
					// as a length of -1, which createByteArray turns back into null.
					data.writeByteArray(icon);
					this.remote.transact(TRANSACTION_SETICON, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void enableMultipleTapDelay1(final long deviceIdMsb, final long deviceIdLsb, final boolean enabled) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeInt(enabled ? 1 : 0);
					this.remote.transact(TRANSACTION_ENABLEMULTIPLETAPDELAY1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			/**
			 * The six bytes are sent one by one, followed by the flag as an int. The TRANSACTION_SETUSERINTERFACEMODE1 case reads in
			 * exactly this sequence.
			 */
			@Override
			public final void setUserInterfaceMode1(final long deviceIdMsb, final long deviceIdLsb, final byte type0, final byte type1, final byte type2, final byte type3,
			    final byte rows, final byte columns, final boolean landscape) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					// Parcel.writeByte stores each byte in a full int slot, and readByte on the
					// other side reads it back the same way, so the six bytes take six slots.
					data.writeByte(type0);
					data.writeByte(type1);
					data.writeByte(type2);
					data.writeByte(type3);
					data.writeByte(rows);
					data.writeByte(columns);
					data.writeInt(landscape ? 1 : 0);
					this.remote.transact(TRANSACTION_SETUSERINTERFACEMODE1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setUserInterfaceMode(final byte type0, final byte type1, final byte type2, final byte type3, final byte rows, final byte columns,
			    final boolean landscape) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeByte(type0);
					data.writeByte(type1);
					data.writeByte(type2);
					data.writeByte(type3);
					data.writeByte(rows);
					data.writeByte(columns);
					data.writeInt(landscape ? 1 : 0);
					this.remote.transact(TRANSACTION_SETUSERINTERFACEMODE, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setSwipeDistance1(final long deviceIdMsb, final long deviceIdLsb, final int distance) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeInt(distance);
					this.remote.transact(TRANSACTION_SETSWIPEDISTANCE1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setSwipeDistance(final int distance) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(distance);
					this.remote.transact(TRANSACTION_SETSWIPEDISTANCE, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void publish(final String name) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null name is written as a null string and reaches the service as null
					// rather than as an empty string.
					data.writeString(name);
					this.remote.transact(TRANSACTION_PUBLISH, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void vibrate1(final long deviceIdMsb, final long deviceIdLsb) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					this.remote.transact(TRANSACTION_VIBRATE1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setRightMenu(final RightMenu rightMenu) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (rightMenu != null) {
						// The marker must be written before `writeToParcel`, because its case reads
						// it to decide whether to call `createFromParcel`.
						data.writeInt(1);
						rightMenu.writeToParcel(data, 0);
					} else {
						// A marker of 0 tells the receiving case to pass null without reading any
						// more data.
						data.writeInt(0);
					}
					this.remote.transact(TRANSACTION_SETRIGHTMENU, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void subscribe(final int eventTypes, final int action) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(eventTypes);
					data.writeInt(action);
					this.remote.transact(TRANSACTION_SUBSCRIBE, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setLongPressDuration(final long duration) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(duration);
					this.remote.transact(TRANSACTION_SETLONGPRESSDURATION, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setLongPressDuration1(final long deviceIdMsb, final long deviceIdLsb, final long duration) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(deviceIdMsb);
					data.writeLong(deviceIdLsb);
					data.writeLong(duration);
					this.remote.transact(TRANSACTION_SETLONGPRESSDURATION1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void unregister(final SbrcServiceCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.remote.transact(TRANSACTION_UNREGISTER, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}

		/**
		 * attachInterface records this object under DESCRIPTOR, which lets queryLocalInterface in
		 * asInterface find it when client and service share a process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null. A binder that belongs to this process returns the Stub itself,
		 * so calls skip parceling. Any other binder is wrapped in a new Proxy on each call, so two
		 * calls with the same binder give two separate proxies.
		 */
		public static SbrcService asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			final IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			if (localInterface != null && localInterface instanceof SbrcService) {
				return (SbrcService) localInterface;
			}
			return new Proxy(binder);
		}

		/**
		 * The stub is its own binder, so returning this is what a client receives when the service
		 * is published.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each case must read exactly what the matching proxy method wrote, in the same order.
		 * Two-way cases write writeNoException before their result, and one-way cases write
		 * nothing to reply. If an implementation method throws, the case ends before
		 * writeNoException is reached.
		 */
		public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
			switch (code) {
				// Codes that match no case, including the framework's own transaction codes other
				// than INTERFACE_TRANSACTION, go to Binder.onTransact; the place of default among
				// the labels does not affect matching.
				default:
					return super.onTransact(code, data, reply, flags);
				// interface descriptor query
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_GETIDENTITIES:
					data.enforceInterface(DESCRIPTOR);
					final Identity[] identities = this.getIdentities(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					// The flag marks the array as a return value for the parcelables'
					// `writeToParcel`.
					reply.writeTypedArray(identities, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				case TRANSACTION_GETIDENTITIESFOR:
					data.enforceInterface(DESCRIPTOR);
					final SbrcServiceCallback callback = SbrcServiceCallback.Stub.asInterface(data.readStrongBinder());
					// The service gets a fresh array with the client's values; whatever the
					// implementation stores in it is sent back after the identities, where the
					// proxy copies it into the caller's array.
					final int[] intArray = data.createIntArray();
					final Identity[] identitiesFor = this.getIdentitiesFor(callback, intArray);
					reply.writeNoException();
					reply.writeTypedArray(identitiesFor, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					reply.writeIntArray(intArray);
					return true;
				case TRANSACTION_UNREGISTER:
					// The case writes nothing to reply, because the proxy sends this code one-way
					// with no reply parcel.
					data.enforceInterface(DESCRIPTOR);
					this.unregister(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()));
					return true;
				case TRANSACTION_PUBLISH:
					data.enforceInterface(DESCRIPTOR);
					this.publish(data.readString());
					return true;
				case TRANSACTION_SETICON:
					data.enforceInterface(DESCRIPTOR);
					this.setIcon(data.createByteArray());
					return true;
				case TRANSACTION_ENABLEMULTIPLETAPDELAY:
					data.enforceInterface(DESCRIPTOR);
					// Any non-zero int becomes true, so the proxy's 1 and 0 map to true and false.
					this.enableMultipleTapDelay(data.readInt() != 0);
					return true;
				case TRANSACTION_SETLONGPRESSDURATION:
					data.enforceInterface(DESCRIPTOR);
					this.setLongPressDuration(data.readLong());
					return true;
				case TRANSACTION_SETSWIPEDISTANCE:
					data.enforceInterface(DESCRIPTOR);
					this.setSwipeDistance(data.readInt());
					return true;
				case TRANSACTION_ENABLEMULTIPLETAPDELAY1:
					data.enforceInterface(DESCRIPTOR);
					// Java evaluates method arguments from left to right, so these inline reads
					// take deviceIdMsb, deviceIdLsb and then the flag in the order the proxy wrote
					// them; the same rule keeps every multi-read case below correct.
					this.enableMultipleTapDelay1(data.readLong(), data.readLong(), data.readInt() != 0);
					return true;
				case TRANSACTION_SETLONGPRESSDURATION1:
					data.enforceInterface(DESCRIPTOR);
					this.setLongPressDuration1(data.readLong(), data.readLong(), data.readLong());
					return true;
				case TRANSACTION_SETSWIPEDISTANCE1:
					data.enforceInterface(DESCRIPTOR);
					this.setSwipeDistance1(data.readLong(), data.readLong(), data.readInt());
					return true;
				case TRANSACTION_SUBSCRIBE:
					data.enforceInterface(DESCRIPTOR);
					this.subscribe(data.readInt(), data.readInt());
					return true;
				case TRANSACTION_SUBSCRIBE1:
					data.enforceInterface(DESCRIPTOR);
					this.subscribe1(data.readLong(), data.readLong(), data.readInt(), data.readInt());
					return true;
				case TRANSACTION_VIBRATE:
					data.enforceInterface(DESCRIPTOR);
					this.vibrate();
					return true;
				case TRANSACTION_VIBRATE1:
					data.enforceInterface(DESCRIPTOR);
					this.vibrate1(data.readLong(), data.readLong());
					return true;
				case TRANSACTION_REQUESTAVATAR:
					data.enforceInterface(DESCRIPTOR);
					// The three longs are read first and then the three ints, matching the write
					// order in requestAvatar.
					final int avatarRequestId = this.requestAvatar(data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
					reply.writeNoException();
					reply.writeInt(avatarRequestId);
					return true;
				case TRANSACTION_REQUESTSHARE:
					data.enforceInterface(DESCRIPTOR);
					// createByteArray returns null when the proxy sent a null content, so the
					// implementation must accept a null array.
					final int shareRequestId = this.requestShare(data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(shareRequestId);
					return true;
				case TRANSACTION_DISCONNECT:
					data.enforceInterface(DESCRIPTOR);
					// The call is still made even though the proxy sent it one-way; any result or
					// exception stays on the service side.
					this.disconnect(data.readLong(), data.readLong());
					return true;
				case TRANSACTION_GETVERSION:
					data.enforceInterface(DESCRIPTOR);
					final int version = this.getVersion(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeInt(version);
					return true;
				case TRANSACTION_GETPLATFORM:
					data.enforceInterface(DESCRIPTOR);
					final int platform = this.getPlatform(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeInt(platform);
					return true;
				case TRANSACTION_GETSCREENSIZE:
					data.enforceInterface(DESCRIPTOR);
					final int screenSize = this.getScreenSize(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeInt(screenSize);
					return true;
				case TRANSACTION_GETFEATURES:
					data.enforceInterface(DESCRIPTOR);
					// writeString keeps null apart from empty, so the proxy's readString returns
					// exactly what the implementation returned.
					final String features = this.getFeatures(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeString(features);
					return true;
				case TRANSACTION_SETUSERINTERFACEMODE:
					data.enforceInterface(DESCRIPTOR);
					// Six readByte calls and then readInt follow the proxy's six writeByte calls
					// and its one int flag.
					this.setUserInterfaceMode(data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readInt() != 0);
					return true;
				case TRANSACTION_SETUSERINTERFACEMODE1:
					data.enforceInterface(DESCRIPTOR);
					this.setUserInterfaceMode1(data.readLong(), data.readLong(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readInt() != 0);
					return true;
				case TRANSACTION_REQUESTPAYMENTORDER:
					data.enforceInterface(DESCRIPTOR);
					// The callback binder is read before the longs because requestPaymentOrder
					// writes it right after the token.
					final int orderRequestId = this.requestPaymentOrder(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readString());
					reply.writeNoException();
					reply.writeInt(orderRequestId);
					return true;
				case TRANSACTION_REQUESTPAYMENTCONFIRM:
					data.enforceInterface(DESCRIPTOR);
					// Five readLong calls, then readInt and readString, mirror the write sequence
					// in requestPaymentConfirm.
					final int confirmRequestId = this.requestPaymentConfirm(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeInt(confirmRequestId);
					return true;
				case TRANSACTION_REQUESTAVATARFOR:
					data.enforceInterface(DESCRIPTOR);
					// Like TRANSACTION_REQUESTAVATAR, but with the callback binder read ahead of
					// the longs.
					final int avatarForRequestId = this.requestAvatarFor(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
					reply.writeNoException();
					reply.writeInt(avatarForRequestId);
					return true;
				case TRANSACTION_REQUESTSHAREFOR:
					data.enforceInterface(DESCRIPTOR);
					final int shareForRequestId = this.requestShareFor(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(shareForRequestId);
					return true;
				case TRANSACTION_SETRIGHTMENU:
					data.enforceInterface(DESCRIPTOR);
					RightMenu rightMenu;
					// The int marker says whether a RightMenu follows; on 0, createFromParcel is
					// not called and the implementation receives null.
					if (data.readInt() != 0) {
						rightMenu = RightMenu.CREATOR.createFromParcel(data);
					} else {
						rightMenu = null;
					}
					this.setRightMenu(rightMenu);
					return true;
			}
		}
	}

	Identity[] getIdentities(SbrcServiceCallback callback) throws RemoteException;

	/**
	 * The count array is read and then overwritten in place by the proxy with the values the
	 * service returns.
	 */
	Identity[] getIdentitiesFor(SbrcServiceCallback callback, int[] count) throws RemoteException;

	int getScreenSize(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

	String getFeatures(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

	int getPlatform(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

	int getVersion(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

	/**
	 * The returned int is read from the reply after the exception header; the stub's case stores
	 * it as a request id.
	 */
	int requestAvatar(long deviceIdMsb, long deviceIdLsb, long rank, int width, int height, int cornerRadius) throws RemoteException;

	int requestPaymentOrder(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, long rank, String query) throws RemoteException;

	int requestAvatarFor(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, long rank, int width, int height, int cornerRadius) throws RemoteException;

	/**
	 * Parameters of the same type sit next to each other, so the argument order must match between
	 * callers, the proxy and the stub case.
	 */
	int requestPaymentConfirm(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, long rank, long merchantId, long priceRmbCents, int paymentRequestId, String orderCode) throws RemoteException;

	int requestShareFor(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, long rank, int shareType, int width, int height, byte[] content) throws RemoteException;

	int requestShare(long deviceIdMsb, long deviceIdLsb, long rank, int shareType, int width, int height, byte[] content) throws RemoteException;

	/**
	 * Sent one-way, so the call returns without waiting for the service.
	 */
	void disconnect(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

	void vibrate() throws RemoteException;

	void enableMultipleTapDelay(boolean enabled) throws RemoteException;

	void subscribe1(long deviceIdMsb, long deviceIdLsb, int eventTypes, int action) throws RemoteException;

	void setIcon(byte[] icon) throws RemoteException;

	void enableMultipleTapDelay1(long deviceIdMsb, long deviceIdLsb, boolean enabled) throws RemoteException;

	void setUserInterfaceMode1(long deviceIdMsb, long deviceIdLsb, byte type0, byte type1, byte type2, byte type3, byte rows, byte columns, boolean landscape) throws RemoteException;

	/**
	 * The six bytes and the flag travel in the order they are declared here.
	 */
	void setUserInterfaceMode(byte type0, byte type1, byte type2, byte type3, byte rows, byte columns, boolean landscape) throws RemoteException;

	void setSwipeDistance1(long deviceIdMsb, long deviceIdLsb, int distance) throws RemoteException;

	void setSwipeDistance(int distance) throws RemoteException;

	void publish(String name) throws RemoteException;

	void vibrate1(long deviceIdMsb, long deviceIdLsb) throws RemoteException;

	/**
	 * A null argument is allowed; it is sent as a 0 marker and arrives as null.
	 */
	void setRightMenu(RightMenu rightMenu) throws RemoteException;

	void subscribe(int eventTypes, int action) throws RemoteException;

	void setLongPressDuration(long duration) throws RemoteException;

	void setLongPressDuration1(long deviceIdMsb, long deviceIdLsb, long duration) throws RemoteException;

	/**
	 * One-way: the call returns as soon as the request is queued, without waiting for the service
	 * to act on it.
	 */
	void unregister(SbrcServiceCallback callback) throws RemoteException;
}
