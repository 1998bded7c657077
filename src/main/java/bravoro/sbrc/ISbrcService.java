/*
 * Defines a Binder IPC contract for a remote service and both of its ends, so that a client in
 * another process can call the service's methods. A client passes an IBinder to Stub.asInterface
 * and gets either the local implementation or a Proxy. Each Proxy method writes the interface
 * token and its arguments into a Parcel and sends them under a numeric transaction code.
 * Stub.onTransact matches that code, reads the arguments back in the same order and calls the
 * concrete subclass's method. Both ends share the DESCRIPTOR string and the TRANSACTION_
 * constants, so a change to a signature, code or argument order must be made in both at once.
 */
package bravoro.sbrc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Most operations come in pairs: the unsuffixed method, and a "1" variant that takes two leading
 * longs which are written ahead of all other arguments. Only setCallback, resume, requestAvatar,
 * requestShare and the get methods are sent two-way with a reply; all others are sent one-way by
 * the Proxy.
 */
public interface ISbrcService extends IInterface{

	/**
	 * The returned array is rebuilt on the client from the reply through Identity.CREATOR, so
	 * Identity must stay Parcelable with a matching CREATOR.
	 */
	public Identity[] setCallback(ISbrcServiceCallback newCb) throws RemoteException;
	/**
	 * The count array is both input and output: its contents are sent to the service, and the
	 * service's version of the array is copied back into the caller's array after the call.
	 */
	public Identity[] resume(ISbrcServiceCallback newCb, int[] count) throws RemoteException;
	public void suspend(ISbrcServiceCallback newCb) throws RemoteException;
	public void publish(String name) throws RemoteException;
	public void setIcon(byte[] buffer) throws RemoteException;
	public void enableMultipleTapDelay(boolean enabled) throws RemoteException;
	public void setLongPressDuration(long duration) throws RemoteException;
	public void setSwipeDistance(int distance) throws RemoteException;
	public void enableMultipleTapDelay1(long sessionHi, long sessionLow, boolean enabled) throws RemoteException;
	public void setLongPressDuration1(long sessionHi, long sessionLow, long duration) throws RemoteException;
	public void setSwipeDistance1(long sessionHi, long sessionLow, int distance) throws RemoteException;
	public void subscribe(int eventId, int opcode) throws RemoteException;
	public void subscribe1(long sessionHi, long sessionLow, int eventId, int opcode) throws RemoteException;
	public void vibrate() throws RemoteException;
	public void vibrate1(long sessionHi, long sessionLow) throws RemoteException;
	/**
	 * This call is synchronous: the caller blocks until the service returns the int, and any
	 * exception the service reports is rethrown here.
	 */
	public int requestAvatar(long sessionHi, long sessionLow, long xt, int message_id, int width, int height) throws RemoteException;
	public int requestShare(long sessionHi, long sessionLow, long xt, int message_id, int width, int height, byte[] buffer) throws RemoteException;
	public void disconnect(long sessionHi, long sessionLow) throws RemoteException;
	public int getVersion(long sessionHi, long sessionLow) throws RemoteException;
	public int getPlatform(long sessionHi, long sessionLow) throws RemoteException;
	public int getScreenSize(long sessionHi, long sessionLow) throws RemoteException;
	public String getFeatures(long sessionHi, long sessionLow) throws RemoteException;
	/**
	 * The six bytes and the boolean are sent in declaration order, and the boolean travels as an
	 * int of 1 or 0.
	 */
	public void setUserInterfaceMode(byte key, byte touch, byte motion, byte button, byte rows, byte columns, boolean mousemode) throws RemoteException;
	public void setUserInterfaceMode1(long sessionHi, long sessionLow, byte key, byte touch, byte motion, byte button, byte rows, byte columns, boolean mousemode) throws RemoteException;


	/**
	 * Service-side base class: a concrete service subclasses it and implements the interface
	 * methods, and the binder framework delivers each incoming call to onTransact.
	 */
	public static abstract class Stub extends Binder implements ISbrcService
	{
		 /**
		  * Written by every Proxy call and checked by every Stub case, so both processes must use
		  * exactly the same string.
		  */
		 private static final String DESCRIPTOR = "bravoro.sbrc.ISbrcService";
		    /**
		     * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and must be unique
		     * and identical on both ends; renumbering one side alone would send calls to the wrong
		     * method.
		     */
		    static final int TRANSACTION_setCallback = 1;
		    static final int TRANSACTION_resume = 2;
		    static final int TRANSACTION_suspend = 3;
		    static final int TRANSACTION_publish = 4;
		    static final int TRANSACTION_setIcon = 5;
		    static final int TRANSACTION_enableMultipleTapDelay = 6;
		    static final int TRANSACTION_setLongPressDuration = 7;
		    static final int TRANSACTION_setSwipeDistance = 8;
		    static final int TRANSACTION_enableMultipleTapDelay1 = 9;
		    static final int TRANSACTION_setLongPressDuration1 = 10;
		    static final int TRANSACTION_setSwipeDistance1 = 11;
		    static final int TRANSACTION_subscribe = 12;
		    static final int TRANSACTION_subscribe1 = 13;
		    static final int TRANSACTION_vibrate = 14;
		    static final int TRANSACTION_vibrate1 = 15;
		    static final int TRANSACTION_requestAvatar = 16;
		    static final int TRANSACTION_requestShare = 17;
		    static final int TRANSACTION_disconnect = 18;
		    static final int TRANSACTION_getVersion = 19;
		    static final int TRANSACTION_getPlatform = 20;
		    static final int TRANSACTION_getScreenSize = 21;
		    static final int TRANSACTION_getFeatures = 22;
		    static final int TRANSACTION_setUserInterfaceMode = 23;
		    static final int TRANSACTION_setUserInterfaceMode1 = 24;

		    /**
		     * Attaching the descriptor lets queryLocalInterface find this object, which is how
		     * asInterface skips the Proxy when the caller is in the same process.
		     */
		    public Stub()
		    {
		        this.attachInterface(this, DESCRIPTOR);
		    }

		    /**
		     * Null gives null; a binder from this process that already implements the interface is
		     * returned as is; any other binder is wrapped in a new Proxy, so calls go through
		     * transact.
		     */
		    public static ISbrcService asInterface(IBinder obj)
		    {
		        if (obj == null) {
		            return null;
		        }
		        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		        if (iin != null && iin instanceof ISbrcService) {
		            return ((ISbrcService)iin);
		        }

		        return new Proxy(obj);
		    }

		    public IBinder asBinder()
		    {
		        return this;
		    }

		    /**
		     * Each case reads arguments in exactly the order the matching Proxy method wrote them,
		     * then calls the abstract method. Only two-way cases write to reply, always
		     * writeNoException first and then the result, because the Proxy calls readException
		     * before reading anything else.
		     */
		    @Override
		    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		    {
		        switch (code) {
		            case TRANSACTION_setCallback: {
		                // enforceInterface throws SecurityException when the caller's token does
		                // not match DESCRIPTOR, so a parcel from another interface never reaches
		                // the implementation.
		                data.enforceInterface(DESCRIPTOR);
		                ISbrcServiceCallback cb = ISbrcServiceCallback.Stub.asInterface(data.readStrongBinder());
		                Identity[] result = setCallback(cb);
		                reply.writeNoException();
		                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE. A null array is written as
		                // length -1, and the Proxy's createTypedArray then returns null.
		                reply.writeTypedArray(result, 1);
		                return true;
		            }
		            case TRANSACTION_resume: {
		                data.enforceInterface(DESCRIPTOR);
		                ISbrcServiceCallback cb = ISbrcServiceCallback.Stub.asInterface(data.readStrongBinder());
		                // createIntArray makes a new array of the length that was sent; the
		                // implementation may change its elements before they are written back.
		                int[] count = data.createIntArray();
		                Identity[] result = resume(cb, count);
		                reply.writeNoException();
		                reply.writeTypedArray(result, 1);
		                // The count array is written after the Identity array, because the Proxy
		                // reads the typed array first and the ints second.
		                reply.writeIntArray(count);
		                return true;
		            }
		            // Called one-way by the Proxy, so no reply is written and no result or
		            // exception reaches the caller.
		            case TRANSACTION_suspend: {
		                data.enforceInterface(DESCRIPTOR);
		                ISbrcServiceCallback cb = ISbrcServiceCallback.Stub.asInterface(data.readStrongBinder());
		                suspend(cb);
		                return true;
		            }
		            case TRANSACTION_publish: {
		                data.enforceInterface(DESCRIPTOR);
		                String name = data.readString();
		                publish(name);
		                return true;
		            }
		            case TRANSACTION_setIcon: {
		                data.enforceInterface(DESCRIPTOR);
		                byte[] buffer = data.createByteArray();
		                setIcon(buffer);
		                return true;
		            }
		            case TRANSACTION_enableMultipleTapDelay: {
		                data.enforceInterface(DESCRIPTOR);
		                // The boolean arrives as an int, and any nonzero value counts as true,
		                // matching the Proxy's 1 or 0.
		                enableMultipleTapDelay(data.readInt() != 0);
		                return true;
		            }
		            case TRANSACTION_setLongPressDuration: {
		                data.enforceInterface(DESCRIPTOR);
		                long duration = data.readLong();
		                setLongPressDuration(duration);
		                return true;
		            }
		            case TRANSACTION_setSwipeDistance: {
		                data.enforceInterface(DESCRIPTOR);
		                int distance = data.readInt();
		                setSwipeDistance(distance);
		                return true;
		            }
		            // For every "1" variant, the two longs are read before any other argument,
		            // mirroring the Proxy's write order.
		            case TRANSACTION_enableMultipleTapDelay1: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                enableMultipleTapDelay1(sessionHi, sessionLow, data.readInt() != 0);
		                return true;
		            }
		            case TRANSACTION_setLongPressDuration1: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                long duration = data.readLong();
		                setLongPressDuration1(sessionHi, sessionLow, duration);
		                return true;
		            }
		            case TRANSACTION_setSwipeDistance1: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                int distance = data.readInt();
		                setSwipeDistance1(sessionHi, sessionLow, distance);
		                return true;
		            }
		            case TRANSACTION_subscribe: {
		                data.enforceInterface(DESCRIPTOR);
		                int eventId = data.readInt();
		                int opcode = data.readInt();
		                subscribe(eventId, opcode);
		                return true;
		            }
		            case TRANSACTION_subscribe1: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                int eventId = data.readInt();
		                int opcode = data.readInt();
		                subscribe1(sessionHi, sessionLow, eventId, opcode);
		                return true;
		            }
		            case TRANSACTION_vibrate: {
		                data.enforceInterface(DESCRIPTOR);
		                vibrate();
		                return true;
		            }
		            case TRANSACTION_vibrate1: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                vibrate1(sessionHi, sessionLow);
		                return true;
		            }
		            case TRANSACTION_requestAvatar: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                long xt = data.readLong();
		                int message_id = data.readInt();
		                int width = data.readInt();
		                int height = data.readInt();
		                int result = requestAvatar(sessionHi, sessionLow, xt, message_id, width, height);
		                reply.writeNoException();
		                reply.writeInt(result);
		                return true;
		            }
		            case TRANSACTION_requestShare: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                long xt = data.readLong();
		                int message_id = data.readInt();
		                int width = data.readInt();
		                int height = data.readInt();
		                // The byte array comes last because the Proxy writes it after the
		                // fixed-size fields; a null array written by the caller is read back as
		                // null.
		                byte[] buffer = data.createByteArray();
		                int result = requestShare(sessionHi, sessionLow, xt, message_id, width, height, buffer);
		                reply.writeNoException();
		                reply.writeInt(result);
		                return true;
		            }
		            case TRANSACTION_disconnect: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                disconnect(sessionHi, sessionLow);
		                return true;
		            }
		            case TRANSACTION_getVersion: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                int result = getVersion(sessionHi, sessionLow);
		                reply.writeNoException();
		                reply.writeInt(result);
		                return true;
		            }
		            case TRANSACTION_getPlatform: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                int result = getPlatform(sessionHi, sessionLow);
		                reply.writeNoException();
		                reply.writeInt(result);
		                return true;
		            }
		            case TRANSACTION_getScreenSize: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                int result = getScreenSize(sessionHi, sessionLow);
		                reply.writeNoException();
		                reply.writeInt(result);
		                return true;
		            }
		            case TRANSACTION_getFeatures: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                // The string may be null; writeString sends null as a length of -1, and
		                // readString on the Proxy gives null again.
		                String result = getFeatures(sessionHi, sessionLow);
		                reply.writeNoException();
		                reply.writeString(result);
		                return true;
		            }
		            case TRANSACTION_setUserInterfaceMode: {
		                data.enforceInterface(DESCRIPTOR);
		                byte key = data.readByte();
		                byte touch = data.readByte();
		                byte motion = data.readByte();
		                byte button = data.readByte();
		                byte rows = data.readByte();
		                byte columns = data.readByte();
		                // Six single bytes come first and the boolean is last as an int.
		                // Reordering any of these reads without changing the Proxy would move
		                // every value into the wrong parameter.
		                setUserInterfaceMode(key, touch, motion, button, rows, columns, data.readInt() != 0);
		                return true;
		            }
		            case TRANSACTION_setUserInterfaceMode1: {
		                data.enforceInterface(DESCRIPTOR);
		                long sessionHi = data.readLong();
		                long sessionLow = data.readLong();
		                byte key = data.readByte();
		                byte touch = data.readByte();
		                byte motion = data.readByte();
		                byte button = data.readByte();
		                byte rows = data.readByte();
		                byte columns = data.readByte();
		                setUserInterfaceMode1(sessionHi, sessionLow, key, touch, motion, button, rows, columns, data.readInt() != 0);
		                return true;
		            }
		            // The framework sends this code to ask for the interface name; it carries no
		            // token, so no enforceInterface is done.
		            case INTERFACE_TRANSACTION:
		                reply.writeString(DESCRIPTOR);
		                return true;
		            // Unknown codes go to Binder, which handles system transactions such as ping
		            // and dump, and returns false for the rest.
		            default:
		                return super.onTransact(code, data, reply, flags);
		        }
		    }

		    /**
		     * Client-side implementation used when the service is in another process. Every method
		     * obtains Parcels, writes the token and the arguments, calls transact and recycles the
		     * Parcels in a finally block, so they return to the pool even when the call throws.
		     */
		    private static class Proxy implements ISbrcService {

		        /**
		         * The remote service's binder; every method sends its transaction through it.
		         */
		        private IBinder mRemote;

		        Proxy(IBinder remote)
		        {
		            mRemote = remote;
		        }

		        public IBinder asBinder()
		        {
		            return mRemote;
		        }

		        /**
		         * Gives the same name the Stub answers to INTERFACE_TRANSACTION.
		         */
		        public String getInterfaceDescriptor()
		        {
		            return DESCRIPTOR;
		        }

		        /**
		         * Flags 0 makes this a blocking two-way call: transact returns only once the
		         * service has written its reply.
		         */
		        public Identity[] setCallback(ISbrcServiceCallback cb) throws RemoteException
		        {
		            Parcel msg = Parcel.obtain();
		                Parcel reply = Parcel.obtain();
		                Identity[] result;

		                try{
		                	msg.writeInterfaceToken(DESCRIPTOR);
		                	// A null callback is sent as a null binder, so the service receives
		                	// null instead of a proxy.
		                	msg.writeStrongBinder((cb != null) ? cb.asBinder() : null);

		                	mRemote.transact(TRANSACTION_setCallback, msg, reply, 0);
		                	// readException rethrows any exception the service reported, so the
		                	// result is read only after a clean reply.
		                	reply.readException();
		                    result = reply.createTypedArray(Identity.CREATOR);


		                }finally {
		                    // Both Parcels are recycled on success and on failure; after recycling
		                    // they must not be touched, which is why the result is extracted
		                    // inside the try.
		                    reply.recycle();
		                    msg.recycle();
		                }

		                return result;
		        }

				public Identity[] resume(ISbrcServiceCallback cb, int[] count) throws RemoteException
				{
					Parcel msg = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					Identity[] result;

					try{
						msg.writeInterfaceToken(DESCRIPTOR);
						msg.writeStrongBinder((cb != null) ? cb.asBinder() : null);
						// The caller's count is written in full, and the Stub reads it as a new
						// array of the same length.
						msg.writeIntArray(count);
						mRemote.transact(TRANSACTION_resume, msg, reply, 0);
						reply.readException();
						result = reply.createTypedArray(Identity.CREATOR);
						// readIntArray copies into the existing caller array and throws a
						// RuntimeException when the reply length differs, so the service must
						// return an array of the length it was given.
						reply.readIntArray(count);

					}finally {
						reply.recycle();
						msg.recycle();
					}
					return result;
				}

				/**
				 * FLAG_ONEWAY makes transact return without waiting, and no reply Parcel is
				 * needed. An exception thrown by the service is not delivered back to this caller.
				 */
				public void suspend(ISbrcServiceCallback cb) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeStrongBinder((cb != null) ? cb.asBinder() : null);
						mRemote.transact(TRANSACTION_suspend, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * A null name is sent as length -1 and arrives at the service as null.
				 */
				public void publish(String name) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeString(name);
						mRemote.transact(TRANSACTION_publish, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * A null buffer is written as length -1 and the Stub's createByteArray gives null;
				 * otherwise the whole array is copied into the Parcel, so large icons add to the
				 * transaction size.
				 */
				public void setIcon(byte[] buffer) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeByteArray(buffer);
						mRemote.transact(TRANSACTION_setIcon, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void enableMultipleTapDelay(boolean enabled) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						// Encoded as 1 or 0 because the Stub decodes this slot with readInt() !=
						// 0.
						helper.writeInt(enabled ? 1 : 0);
						mRemote.transact(TRANSACTION_enableMultipleTapDelay, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void setLongPressDuration(long duration) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(duration);
						mRemote.transact(TRANSACTION_setLongPressDuration, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void setSwipeDistance(int distance) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeInt(distance);
						mRemote.transact(TRANSACTION_setSwipeDistance, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * Each "1" variant writes its two longs right after the token and before the
				 * method's own arguments; the Stub reads them in that order.
				 */
				public void enableMultipleTapDelay1(long sessionHi, long sessionLow, boolean enabled) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						helper.writeInt(enabled ? 1 : 0);
						mRemote.transact(TRANSACTION_enableMultipleTapDelay1, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void setLongPressDuration1(long sessionHi, long sessionLow, long duration) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						helper.writeLong(duration);
						mRemote.transact(TRANSACTION_setLongPressDuration1, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void setSwipeDistance1(long sessionHi, long sessionLow, int distance) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						helper.writeInt(distance);
						mRemote.transact(TRANSACTION_setSwipeDistance1, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * eventId is written before opcode; swapping them here without the Stub would
				 * switch the two values at the service.
				 */
				public void subscribe(int eventId, int opcode) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeInt(eventId);
						helper.writeInt(opcode);
						mRemote.transact(TRANSACTION_subscribe, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void subscribe1(long sessionHi, long sessionLow, int eventId, int opcode) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						helper.writeInt(eventId);
						helper.writeInt(opcode);
						mRemote.transact(TRANSACTION_subscribe1, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * Only the token is sent, since the call has no arguments; the Stub still checks
				 * it.
				 */
				public void vibrate() throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						mRemote.transact(TRANSACTION_vibrate, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				public void vibrate1(long sessionHi, long sessionLow) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						mRemote.transact(TRANSACTION_vibrate1, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * Two-way call: three longs, then width and height after message_id, then a
				 * blocking transact whose reply holds one int after the exception header.
				 */
				public int requestAvatar(long sessionHi, long sessionLow, long xt, int message_id, int width, int height) throws RemoteException
				{
					Parcel msg = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					int result;

					try{
						msg.writeInterfaceToken(DESCRIPTOR);
						msg.writeLong(sessionHi);
						msg.writeLong(sessionLow);
						msg.writeLong(xt);
						msg.writeInt(message_id);
						msg.writeInt(width);
						msg.writeInt(height);

						mRemote.transact(TRANSACTION_requestAvatar, msg, reply, 0);
						reply.readException();
						result = reply.readInt();
					}finally {
						reply.recycle();
						msg.recycle();
					}

					return result;
				}


				/**
				 * Same layout as requestAvatar, with the byte array appended last; the Stub reads
				 * the array only after the three ints.
				 */
				public int requestShare(long sessionHi, long sessionLow, long xt, int message_id, int width, int height, byte[] buffer) throws RemoteException
				{
					Parcel msg = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					int result;

					try{
						msg.writeInterfaceToken(DESCRIPTOR);
						msg.writeLong(sessionHi);
						msg.writeLong(sessionLow);
						msg.writeLong(xt);
						msg.writeInt(message_id);
						msg.writeInt(width);
						msg.writeInt(height);
						msg.writeByteArray(buffer);

						mRemote.transact(TRANSACTION_requestShare, msg, reply, 0);
						reply.readException();
						result = reply.readInt();
					}finally {
						reply.recycle();
						msg.recycle();
					}

					return result;
				}

				/**
				 * Sent one-way, so the caller continues at once and gets no notice of whether the
				 * service accepted it.
				 */
				public void disconnect(long sessionHi, long sessionLow) throws RemoteException
				{
					Parcel helper = Parcel.obtain();

					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						mRemote.transact(TRANSACTION_disconnect, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * Synchronous query: the reply holds the exception header and then one int. The
				 * order in which the two Parcels are recycled does not matter.
				 */
				public int getVersion(long sessionHi, long sessionLow) throws RemoteException
				{
					Parcel helper = Parcel.obtain();
					Parcel returnVal = Parcel.obtain();
					int ret;
					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						mRemote.transact(TRANSACTION_getVersion, helper, returnVal, 0);
						returnVal.readException();
						ret = returnVal.readInt();
					}finally {
						helper.recycle();
						returnVal.recycle();
					}
					return ret;
				}

				/**
				 * Same request layout as getVersion, sent under its own transaction code.
				 */
				public int getPlatform(long sessionHi, long sessionLow) throws RemoteException
				{
					Parcel helper = Parcel.obtain();
					Parcel returnVal = Parcel.obtain();
					int ret;
					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						mRemote.transact(TRANSACTION_getPlatform, helper, returnVal, 0);
						returnVal.readException();
						ret = returnVal.readInt();
					}finally {
						helper.recycle();
						returnVal.recycle();
					}

					return ret;

				}

				/**
				 * Same request and reply layout as getVersion, differing only in the transaction
				 * code.
				 */
				public int getScreenSize(long sessionHi, long sessionLow) throws RemoteException
				{
					Parcel helper = Parcel.obtain();
					Parcel returnVal = Parcel.obtain();
					int ret;
					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						mRemote.transact(TRANSACTION_getScreenSize, helper, returnVal, 0);
						returnVal.readException();
						ret = returnVal.readInt();
					}finally {
						helper.recycle();
						returnVal.recycle();
					}
					return ret;
				}

				/**
				 * The reply holds a string, which is null when the service returned null.
				 */
				public String getFeatures(long sessionHi, long sessionLow) throws RemoteException
				{
					Parcel helper = Parcel.obtain();
					Parcel returnVal = Parcel.obtain();
					String ret;
					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						mRemote.transact(TRANSACTION_getFeatures, helper, returnVal, 0);
						returnVal.readException();
						ret = returnVal.readString();
					}finally {
						helper.recycle();
						returnVal.recycle();
					}
					return ret;
				}

				/**
				 * The six bytes go first in declaration order, then the boolean as 1 or 0,
				 * matching the Stub's read sequence; the call is one-way.
				 */
				public void setUserInterfaceMode(byte key, byte touch, byte motion, byte button, byte rows, byte columns, boolean mousemode) throws RemoteException
				{
					Parcel helper = Parcel.obtain();
					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeByte(key);
						helper.writeByte(touch);
						helper.writeByte(motion);
						helper.writeByte(button);
						helper.writeByte(rows);
						helper.writeByte(columns);
						helper.writeInt(mousemode ? 1 : 0);
						mRemote.transact(TRANSACTION_setUserInterfaceMode, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

				/**
				 * Same payload as setUserInterfaceMode with the two longs placed first, as in
				 * every "1" variant.
				 */
				public void setUserInterfaceMode1(long sessionHi, long sessionLow, byte key, byte touch, byte motion, byte button, byte rows, byte columns, boolean mousemode) throws RemoteException
				{
					Parcel helper = Parcel.obtain();
					try{
						helper.writeInterfaceToken(DESCRIPTOR);
						helper.writeLong(sessionHi);
						helper.writeLong(sessionLow);
						helper.writeByte(key);
						helper.writeByte(touch);
						helper.writeByte(motion);
						helper.writeByte(button);
						helper.writeByte(rows);
						helper.writeByte(columns);
						helper.writeInt(mousemode ? 1 : 0 );
						mRemote.transact(TRANSACTION_setUserInterfaceMode1, helper, null, IBinder.FLAG_ONEWAY);
					}finally {
						helper.recycle();
					}
				}

		    }
	}
}
