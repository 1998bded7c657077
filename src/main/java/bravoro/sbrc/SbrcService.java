package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract shared by the client proxy and the service stub. Both sides must agree on the
 * descriptor, the transaction codes and the exact order of values in each parcel.
 */
public interface SbrcService extends IInterface {
	/**
	 * Service-side base class. A subclass supplies the methods and `onTransact` turns incoming
	 * parcels into calls on them. Clients get a `Proxy` or the local object through `asInterface`.
	 */
	public abstract static class Stub extends Binder implements SbrcService {
		/**
		 * Written as the interface token by every proxy call and checked by `enforceInterface` in
		 * every dispatch case. Changing it on only one side makes every call fail the token check.
		 */
		private static final String DESCRIPTOR = "bravoro.sbrc.ISbrcService";
		/**
		 * These codes are the wire protocol and are not in declaration order. A peer built with a
		 * different numbering would run the wrong method, so keep existing numbers and add new
		 * codes above 29.
		 */
		static final int TRANSACTION_GETIDENTITIES = 1;
		static final int TRANSACTION_GETIDENTITIESFOR = 2;
		static final int TRANSACTION_GETINDEX = 21;
		static final int TRANSACTION_GETLABEL = 22;
		static final int TRANSACTION_GETRANK = 20;
		static final int TRANSACTION_GETSCORE = 19;
		static final int TRANSACTION_GETVALUE = 16;
		static final int TRANSACTION_GETVALUEBYNAME = 25;
		static final int TRANSACTION_GETVALUEFOR = 27;
		static final int TRANSACTION_GETVALUEFORNAMED = 26;
		static final int TRANSACTION_GETVALUEFORWITHDATA = 28;
		static final int TRANSACTION_GETVALUEWITHDATA = 17;
		static final int TRANSACTION_REMOVERANGE = 18;
		static final int TRANSACTION_RESET = 14;
		static final int TRANSACTION_SETACTIVE = 6;
		static final int TRANSACTION_SETBOUNDS = 13;
		static final int TRANSACTION_SETDATA = 5;
		static final int TRANSACTION_SETENABLED = 9;
		static final int TRANSACTION_SETEVENT = 24;
		static final int TRANSACTION_SETKEYS = 23;
		static final int TRANSACTION_SETLEVEL = 11;
		static final int TRANSACTION_SETMODE = 8;
		static final int TRANSACTION_SETNAME = 4;
		static final int TRANSACTION_SETRANGE = 15;
		static final int TRANSACTION_SETRIGHTMENU = 29;
		static final int TRANSACTION_SETSIZE = 12;
		static final int TRANSACTION_SETTIME = 7;
		static final int TRANSACTION_SETTRIPLE = 10;
		static final int TRANSACTION_UNREGISTER = 3;

		private static final class Proxy implements SbrcService {
			private IBinder remote;

			Proxy(final IBinder binder) {
				this.remote = binder;
			}

			public final IBinder asBinder() {
				return this.remote;
			}

			/**
			 * Two-way call, so the caller blocks until the service replies. A null callback is
			 * sent as a null binder rather than being rejected here.
			 */
			@Override
			public final Identity[] getIdentities(final SbrcServiceCallback sbrcServiceCallback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// Must be the first value in the parcel, because the service checks it before
					// reading anything else.
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					IBinder binder;
					if (sbrcServiceCallback != null) {
						binder = sbrcServiceCallback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					this.remote.transact(TRANSACTION_GETIDENTITIES, data, reply, 0);
					// Must run before the result is read. It rethrows an exception the service
					// reported through the reply instead of returning a value.
					reply.readException();
					// Reads the array the service wrote with `writeTypedArray`. A null array
					// written by the service comes back as null.
					return reply.createTypedArray(Identity.CREATOR);
				} finally {
					// Recycling in `finally` returns both parcels to the pool even when `transact`
					// or `readException` throws.
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The int array goes both ways. It is sent to the service, and the service's copy is
			 * written back into the caller's array after the call.
			 */
			@Override
			public final Identity[] getIdentitiesFor(final SbrcServiceCallback sbrcServiceCallback, final int[] array)
			    throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					IBinder binder;
					if (sbrcServiceCallback != null) {
						binder = sbrcServiceCallback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					data.writeIntArray(array);
					this.remote.transact(TRANSACTION_GETIDENTITIESFOR, data, reply, 0);
					reply.readException();
					final Identity[] identities = reply.createTypedArray(Identity.CREATOR);
					// Fills the caller's array in place. It must follow `createTypedArray` because
					// the service writes the identities first and the array second.
					// `Parcel.readIntArray` throws if the returned length differs from the local
					// array's length.
					reply.readIntArray(array);
					return identities;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getIndex(final long n, final long n2) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					// Uses the descriptor literal instead of `DESCRIPTOR`. Both must stay
					// identical.
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					// Raw code 21 equals `TRANSACTION_GETINDEX`. Renumbering the constant alone
					// would not change this call.
					this.remote.transact(21, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final String getLabel(final long n, final long n2) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					this.remote.transact(22, data, reply, 0);
					reply.readException();
					final String result = reply.readString();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getRank(final long n, final long n2) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					this.remote.transact(20, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getScore(final long n, final long n2) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					this.remote.transact(19, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Three longs are written, then three ints. Case 16 reads them in the same order, so
			 * reordering parameters here requires the same change there.
			 */
			@Override
			public final int getValue(final long n, final long n2, final long n3, final int n4, final int n5, final int n6)
			    throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					data.writeInt(n4);
					data.writeInt(n5);
					data.writeInt(n6);
					this.remote.transact(16, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getValueByName(final SbrcServiceCallback callback, final long n, final long n2, final long n3,
			    final String s) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					IBinder binder;
					if (callback != null) {
						binder = callback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					data.writeString(s);
					this.remote.transact(25, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getValueFor(final SbrcServiceCallback sbrcServiceCallback, final long n, final long n2, final long n3,
			    final int n4, final int n5, final int n6) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					IBinder binder;
					if (sbrcServiceCallback != null) {
						binder = sbrcServiceCallback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					data.writeInt(n4);
					data.writeInt(n5);
					data.writeInt(n6);
					this.remote.transact(27, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getValueForNamed(final SbrcServiceCallback callback, final long n, final long n2, final long n3,
			    final long n4, final long n5, final int n6, final String s) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					IBinder binder;
					if (callback != null) {
						binder = callback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					data.writeLong(n4);
					data.writeLong(n5);
					data.writeInt(n6);
					data.writeString(s);
					this.remote.transact(26, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getValueForWithData(final SbrcServiceCallback sbrcServiceCallback, final long n, final long n2,
			    final long n3, final int n4, final int n5, final int n6, final byte[] array) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					IBinder binder;
					if (sbrcServiceCallback != null) {
						binder = sbrcServiceCallback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					data.writeInt(n4);
					data.writeInt(n5);
					data.writeInt(n6);
					// A null array is written as a length of -1, and the service's
					// `createByteArray` turns that back into null.
					data.writeByteArray(array);
					this.remote.transact(28, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getValueWithData(final long n, final long n2, final long n3, final int n4, final int n5, final int n6,
			    final byte[] array) throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					data.writeInt(n4);
					data.writeInt(n5);
					data.writeInt(n6);
					data.writeByteArray(array);
					this.remote.transact(17, data, reply, 0);
					reply.readException();
					final int result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * One-way call. It is sent with flag 1 and no reply parcel, so it returns without
			 * waiting, and exceptions thrown by the service never reach the caller.
			 */
			@Override
			public final void removeRange(final long n, final long n2) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					// With a one-way flag there is no reply to read, so only `data` is obtained
					// and recycled.
					this.remote.transact(18, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void reset() throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					this.remote.transact(TRANSACTION_RESET, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			/**
			 * Booleans travel as an int: 1 for true, 0 for false.
			 */
			@Override
			public final void setActive(final boolean b) throws RemoteException {
				int n = 0;
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (b) {
						n = 1;
					}
					data.writeInt(n);
					this.remote.transact(TRANSACTION_SETACTIVE, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setBounds(final long n, final long n2, final int n3, final int n4) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					data.writeInt(n3);
					data.writeInt(n4);
					this.remote.transact(13, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setData(final byte[] array) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeByteArray(array);
					this.remote.transact(TRANSACTION_SETDATA, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setEnabled(final long n, final long n2, final boolean flag) throws RemoteException {
				int n3 = 0;
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					if (flag) {
						n3 = 1;
					}
					data.writeInt(n3);
					this.remote.transact(9, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			/**
			 * The six bytes are sent one by one, followed by the flag as an int. Case 24 reads in
			 * exactly this sequence.
			 */
			@Override
			public final void setEvent(final long n, final long n2, final byte b, final byte b2, final byte b3, final byte b4,
			    final byte b5, final byte b6, final boolean flag) throws RemoteException {
				int n3 = 0;
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					data.writeByte(b);
					data.writeByte(b2);
					data.writeByte(b3);
					data.writeByte(b4);
					data.writeByte(b5);
					data.writeByte(b6);
					if (flag) {
						n3 = 1;
					}
					data.writeInt(n3);
					this.remote.transact(24, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setKeys(final byte b, final byte b2, final byte b3, final byte b4, final byte b5, final byte b6,
			    final boolean flag) throws RemoteException {
				// Starts at 1 and is cleared when the flag is false. The result is the same 1/0
				// encoding used by the other boolean setters.
				int n = 1;
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeByte(b);
					data.writeByte(b2);
					data.writeByte(b3);
					data.writeByte(b4);
					data.writeByte(b5);
					data.writeByte(b6);
					if (!flag) {
						n = 0;
					}
					data.writeInt(n);
					this.remote.transact(23, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setLevel(final long n, final long n2, final int n3) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					data.writeInt(n3);
					this.remote.transact(11, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setMode(final int n) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeInt(n);
					this.remote.transact(TRANSACTION_SETMODE, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setName(final String s) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(s);
					this.remote.transact(TRANSACTION_SETNAME, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setRange(final long n, final long n2) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeLong(n);
					data.writeLong(n2);
					this.remote.transact(TRANSACTION_SETRANGE, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			/**
			 * The parcel carries a presence marker, so a null menu can be sent. 1 is followed by
			 * the menu's own fields, and 0 means null.
			 */
			@Override
			public final void setRightMenu(final RightMenu rightMenu) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (rightMenu != null) {
						// The marker must be written before `writeToParcel`, because case 29 reads
						// it to decide whether to call `createFromParcel`.
						data.writeInt(1);
						rightMenu.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.remote.transact(TRANSACTION_SETRIGHTMENU, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setSize(final int n, final int n2) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeInt(n);
					data.writeInt(n2);
					this.remote.transact(12, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setTime(final long n) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					this.remote.transact(TRANSACTION_SETTIME, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void setTriple(final long n, final long n2, final long n3) throws RemoteException {
				final Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("bravoro.sbrc.ISbrcService");
					data.writeLong(n);
					data.writeLong(n2);
					data.writeLong(n3);
					this.remote.transact(10, data, null, 1);
				} finally {
					data.recycle();
				}
			}

			@Override
			public final void unregister(final SbrcServiceCallback sbrcServiceCallback) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					IBinder binder;
					if (sbrcServiceCallback != null) {
						binder = sbrcServiceCallback.asBinder();
					} else {
						binder = null;
					}
					data.writeStrongBinder(binder);
					this.remote.transact(TRANSACTION_UNREGISTER, data, null, 1);
				} finally {
					data.recycle();
				}
			}
		}

		/**
		 * Registering under the descriptor lets `queryLocalInterface` find this object, which is
		 * how in-process callers skip parceling.
		 */
		public Stub() {
			this.attachInterface(this, "bravoro.sbrc.ISbrcService");
		}

		/**
		 * Returns null for a null binder. In the same process it returns the service object
		 * itself, so calls run directly on the caller's thread. Otherwise it wraps the binder in a
		 * new `Proxy`.
		 */
		public static SbrcService asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			final IInterface localInterface = binder.queryLocalInterface("bravoro.sbrc.ISbrcService");
			// The `instanceof` check ensures a local object registered under this descriptor is
			// cast only if it really implements the interface.
			if (localInterface != null && localInterface instanceof SbrcService) {
				return (SbrcService) localInterface;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches one incoming call by code. Returning true marks the code as handled, and
		 * unknown codes fall through to `Binder`'s default handling.
		 */
		public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
			switch (code) {
				default:
					return super.onTransact(code, data, reply, flags);
				// interface descriptor query
				case 1598968902:
					// This answers without checking a token, because the caller is asking which
					// interface this binder implements.
					reply.writeString("bravoro.sbrc.ISbrcService");
					return true;
				case 1:
					// Rejects a parcel whose leading token is not this descriptor before any
					// argument is read.
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final Identity[] identities = this.getIdentities(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					// Flag 1 marks the array as a return value for the parcelables'
					// `writeToParcel`.
					reply.writeTypedArray(identities, 1);
					return true;
				case 2:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final SbrcServiceCallback sbrcServiceCallback = SbrcServiceCallback.Stub.asInterface(data.readStrongBinder());
					// Read before the call so the service can change the array, which is then
					// written back to the caller.
					final int[] intArray = data.createIntArray();
					final Identity[] identitiesFor = this.getIdentitiesFor(sbrcServiceCallback, intArray);
					reply.writeNoException();
					reply.writeTypedArray(identitiesFor, 1);
					// Must follow the identities. The proxy reads the identities first and then
					// fills its array.
					reply.writeIntArray(intArray);
					return true;
				case 3:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.unregister(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()));
					// One-way cases write nothing to `reply`. The proxy sent no reply parcel and
					// reads none.
					return true;
				case 4:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setName(data.readString());
					return true;
				case 5:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setData(data.createByteArray());
					return true;
				case 6:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					// Any nonzero int counts as true, not only the 1 the proxy writes.
					this.setActive(data.readInt() != 0);
					return true;
				case 7:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setTime(data.readLong());
					return true;
				case 8:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setMode(data.readInt());
					return true;
				case 9:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setEnabled(data.readLong(), data.readLong(), data.readInt() != 0);
					return true;
				case 10:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setTriple(data.readLong(), data.readLong(), data.readLong());
					return true;
				case 11:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setLevel(data.readLong(), data.readLong(), data.readInt());
					return true;
				case 12:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setSize(data.readInt(), data.readInt());
					return true;
				case 13:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setBounds(data.readLong(), data.readLong(), data.readInt(), data.readInt());
					return true;
				case 14:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.reset();
					return true;
				case 15:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setRange(data.readLong(), data.readLong());
					return true;
				case 16:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					// Java evaluates arguments left to right, so these reads consume the longs and
					// ints in the order the proxy wrote them. Splitting them into separate
					// statements must keep that order.
					final int value = this.getValue(data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
					reply.writeNoException();
					reply.writeInt(value);
					return true;
				case 17:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int valueWithData = this.getValueWithData(data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(valueWithData);
					return true;
				case 18:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.removeRange(data.readLong(), data.readLong());
					return true;
				case 19:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int score = this.getScore(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeInt(score);
					return true;
				case 20:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int rank = this.getRank(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeInt(rank);
					return true;
				case 21:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int index = this.getIndex(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeInt(index);
					return true;
				case 22:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final String label = this.getLabel(data.readLong(), data.readLong());
					reply.writeNoException();
					reply.writeString(label);
					return true;
				case 23:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setKeys(data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readInt() != 0);
					return true;
				case 24:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					this.setEvent(data.readLong(), data.readLong(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readByte(), data.readInt() != 0);
					return true;
				case 25:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int valueByName = this.getValueByName(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readString());
					reply.writeNoException();
					reply.writeInt(valueByName);
					return true;
				case 26:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int valueForNamed = this.getValueForNamed(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeInt(valueForNamed);
					return true;
				case 27:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int valueFor = this.getValueFor(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
					reply.writeNoException();
					reply.writeInt(valueFor);
					return true;
				case 28:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					final int valueForWithData = this.getValueForWithData(SbrcServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong(), data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(valueForWithData);
					return true;
				case 29:
					data.enforceInterface("bravoro.sbrc.ISbrcService");
					RightMenu rightMenu;
					// Mirrors the proxy's marker. Zero yields a null menu, and anything else reads
					// the menu's fields that follow.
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

	/**
	 * Methods implemented by the service and forwarded by `Proxy`. Their order here does not
	 * matter, because only the transaction codes and the parcel layout do.
	 */
	Identity[] getIdentities(SbrcServiceCallback callback) throws RemoteException;

	Identity[] getIdentitiesFor(SbrcServiceCallback callback, int[] array) throws RemoteException;

	int getIndex(long n, long n2) throws RemoteException;

	String getLabel(long n, long n2) throws RemoteException;

	int getRank(long n, long n2) throws RemoteException;

	int getScore(long n, long n2) throws RemoteException;

	int getValue(long n, long n2, long n3, int n4, int n5, int n6) throws RemoteException;

	int getValueByName(SbrcServiceCallback callback, long n, long n2, long n3, String s) throws RemoteException;

	int getValueFor(SbrcServiceCallback callback, long n, long n2, long n3, int n4, int n5, int n6) throws RemoteException;

	int getValueForNamed(SbrcServiceCallback callback, long n, long n2, long n3, long n4, long n5, int n6, String s) throws RemoteException;

	int getValueForWithData(SbrcServiceCallback callback, long n, long n2, long n3, int n4, int n5, int n6, byte[] array) throws RemoteException;

	int getValueWithData(long n, long n2, long n3, int n4, int n5, int n6, byte[] array) throws RemoteException;

	void removeRange(long n, long n2) throws RemoteException;

	void reset() throws RemoteException;

	void setActive(boolean b) throws RemoteException;

	void setBounds(long n, long n2, int n3, int n4) throws RemoteException;

	void setData(byte[] array) throws RemoteException;

	void setEnabled(long n, long n2, boolean flag) throws RemoteException;

	void setEvent(long n, long n2, byte b, byte b2, byte b3, byte b4, byte b5, byte b6, boolean flag) throws RemoteException;

	void setKeys(byte b, byte b2, byte b3, byte b4, byte b5, byte b6, boolean flag) throws RemoteException;

	void setLevel(long n, long n2, int n3) throws RemoteException;

	void setMode(int n) throws RemoteException;

	void setName(String s) throws RemoteException;

	void setRange(long n, long n2) throws RemoteException;

	void setRightMenu(RightMenu rightMenu) throws RemoteException;

	void setSize(int n, int n2) throws RemoteException;

	void setTime(long n) throws RemoteException;

	void setTriple(long n, long n2, long n3) throws RemoteException;

	void unregister(SbrcServiceCallback callback) throws RemoteException;
}
