package bravoro.sbrc.client;

import bravoro.sbrc.ConnectionState;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.ShareType;
import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.MotionEvent;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Wraps a native client object whose handle is mNative. Public methods pass that handle to the
 * native calls. The report methods turn raw ints and bytes into typed values and call the matching
 * abstract on* callback.
 */
public abstract class SbrcClient {
	
	static {
		// Runs once, when the class is initialised. If the library is missing, the class cannot
		// load.
		System.loadLibrary("sbrc");
	}
	
	private final long mNative;
	/**
	 * Used only to map rotated touches. It stays 320 until setScreenSize() is called.
	 */
	private double mScreenWidth = 320;
	
	private native long create();
	private static native void destroy(long self);
	
	private static native int connectionState(long self);
	private static native long serverAddress(long self);
	private static native void setDeviceId(long self, long deviceIdHi, long deviceIdLo);
	private static native void setUserId(long self, long userIdHi, long userIdLo, String nickname);
	private static native void pingServers(long self);
	private static native void requestAppIcon(long self, int host, int port);
	private static native void connect(long self, int host, int port);
	private static native void disconnect(long self);
	private static native void shareResult(long self, int replyKey, int result);
	private static native void avatarResult(long self, int replyKey, int result, byte[] bytes);
	private static native void shake(long self);
	private static native void accelerometer(long self, float x, float y, float z);
	private static native void setVersion(long self, byte major, byte minor, byte revision);
	private static native void motion(long self, float aX, float aY,
			float aZ, float gX, float gY, float gZ, float bX, float bY,
			float bZ, float wX, float wY, float wZ, float qX, float qY,
			float qZ, float qW, byte availableData);
	private static native void setScreenSize(long self, double width, double height);
	private static native void touch(long self, int fingerId, double x, double y, int state);
	private static native void cancelAllTouches(long self);
	private static native void setFeatures(long self, String features);
	private static native int requestListApps(long self, long timeoutMillis);
	private static native int requestStartApp(long self, String launchAction, long timeoutMillis);
	private static native int requestInstallApp(long self, String packageName, String url, int version, long timeoutMillis);
	private static native int requestCancelInstallApp(long self, String packageName, long timeoutMillis);
	private static native int requestUninstallApp(long self, String packageName, long timeoutMillis);
	private static native void setServerName(long self, String newName);
	private static native void sendText(long self, String inputText);
	
	protected abstract void onVibrate();
	protected abstract void onUserInterfaceModeChange(UserInterfaceMode fromMode, UserInterfaceMode toMode);
	protected abstract void onAvatarRequest(int requestReplyKey, int serverHost, int serverPort, int avatarSize);
	protected abstract void onShareRequest(int requestReplyKey, ShareType shareType, byte[] sharedPayload, int width, int height);
	protected abstract void onConnect();
	protected abstract void onDisconnect(DisconnectReason reason);
	protected abstract void onServerAvailable(String nickname, InetSocketAddress host);
	protected abstract void onAsyncResponse(int requestReplyKey, int errorCode, Object reply);
	protected abstract void onReceiveAppIcon(byte[] iconBytes, InetSocketAddress server);
	protected abstract void onToggleAccelerometer(boolean enable);
	protected abstract void onToggleMotionDetector(boolean enable);
	protected abstract void onToggleShakeDetector(boolean enable);
	
	/**
	 * <p>Sets the device id of this client.</p>
	 * 
	 * @param id
	 *  - a UUID identifying this device.
	 */
	public final void setDeviceId(UUID id) {
		// Split into the two halves the native side expects, most significant first.
		setDeviceId(this.mNative, id.getMostSignificantBits(), id.getLeastSignificantBits());
	}
	
	/**
	 * <p>Sets the user id and nickname of this client.</p>
	 * 
	 * @param userId
	 *  - a UUID identifying the user.
	 * @param nickname
	 *  - a human-readable nickname for the user (or the device).
	 */
	public final void setUserId(UUID userId, String nickname) {
		setUserId(this.mNative, userId.getMostSignificantBits(), userId.getLeastSignificantBits(), nickname);
	}

	/**
	 * <p>Asks the available servers to announce themselves; each answer is
	 * reported through onServerAvailable.</p>
	 */
	public final void pingServers() {
		pingServers(this.mNative);
	}
	
	/**
	 * <p>Requests the app icon of the given server; the result is reported
	 * through onReceiveAppIcon.</p>
	 * 
	 * @param server
	 *  - a server received via onServerAvailable().
	 */
	public final void requestAppIcon(InetSocketAddress server) {
		// The server must be a resolved IPv4 address. Anything else fails in
		// ipFromSocketAddress().
		int host = ipFromSocketAddress(server);
		int port = server.getPort();
		requestAppIcon(this.mNative, host, port);
	}
	
	public final ConnectionState getConnectionState() {
		int id = connectionState(this.mNative);
		return ConnectionState.valueOf(id);
	}
	
	/**
	 * @return a socket address object for the server we are connected to.
	 */
	public final InetSocketAddress getServerAddress() {
		// The native side packs the IPv4 address in the low 32 bits and the port in the high 32 bits.
		long socketAddress = serverAddress(this.mNative);
		int host = (int) socketAddress;
		int port = (int) (socketAddress >>> 32L);
		return socketFromIp(host, port);
	}
	
	/**
	 * <p>Connect to the desired server.</p>
	 */
	public final void connect(InetSocketAddress server) {
		int host = ipFromSocketAddress(server);
		int port = server.getPort();
		connect(this.mNative, host, port);
	}
	
	/**
	 * <p>Request a disconnection from the current server, if we are currently connected.</p>
	 */
	public final void disconnect() {
		disconnect(this.mNative);
	}
	
	public final void shareResult(int requestReplyKey, int errorCode) {
		shareResult(this.mNative, requestReplyKey, errorCode);
	}
	
	public final void avatarResult(int requestReplyKey, int errorCode, byte[] avatarBytes) {
		avatarResult(this.mNative, requestReplyKey, errorCode, avatarBytes);
	}
	
	public final void shake() {
		shake(this.mNative);
	}
	
	public final void accelerometer(AccelerometerEvent data) {
		accelerometer(data.x, data.y, data.z);
	}
	
	public final void accelerometer(float x, float y, float z) {
		accelerometer(this.mNative, x, y, z);
	}
	
	public final void motion(MotionEvent data) {
		motion(data.accelerationX, data.accelerationY, data.accelerationZ,
				data.gravityX, data.gravityY, data.gravityZ,
				data.magneticFieldX, data.magneticFieldY, data.magneticFieldZ,
				data.angularVelocityX, data.angularVelocityY, data.angularVelocityZ,
				data.orientationX, data.orientationY, data.orientationZ, data.orientationW,
				data.availableData);
	}

	/**
	 * Set the screen size.
	 * 
	 * @pre width <= height
	 * @param width
	 * @param height
	 */
	public final void setScreenSize(double width, double height) {
		// This throws even when assertions are disabled, so landscape sizes are always refused.
		if (width > height) {
			throw new AssertionError("width <= height is required in setScreenSize()");
		}
		
		// Stored before the native call so later rotated touches use the new width.
		this.mScreenWidth = width;
		setScreenSize(this.mNative, width, height);
	}
	
	/**
	 * The finger id is (pointer id + 1) << 2, so pointer 0 becomes 4 and pointer 1 becomes 8. The
	 * id is never 0, and its low two bits are always clear.
	 */
	private final void touch(android.view.MotionEvent e, int i, int state, boolean rotated) {
		// We want pointer ids to start at 1 (but still uniquely identify a finger until it
		// leaves the screen).
		// FIXME: find better values for the bit shifting.
		int fingerId = (e.getPointerId(i) + 1) << 2;
		double x = e.getX(i);
		double y = e.getY(i);
		
		if (rotated) {
			// This is a quarter turn, (x, y) -> (width - y, x). With width 320, a touch at (10,
			// 50) becomes (270, 10).
			double x2 = this.mScreenWidth - y;
			double y2 = x;
			x = x2;
			y = y2;
		}

		touch(this.mNative, fingerId, x, y, state);
	}

	/**
	 * <p>Passes the given touch event to the other end.</p>
	 * 
	 * @param event - the touch event.
	 * @param rotated - whether the event was rotated or not.
	 */
	public final void touch(android.view.MotionEvent event, boolean rotated) {
		// The masked action drops the pointer index bits, so the pointer-down and pointer-up cases
		// match here.
		int action = event.getActionMasked();
		int actionIndex = event.getActionIndex();
		
		// Touch states: 1 = started, 2 = moved, 3 = ended.
		switch (action) {
		case android.view.MotionEvent.ACTION_DOWN:
		case android.view.MotionEvent.ACTION_POINTER_DOWN:
			// Only the pointer that went down is reported. The others keep their state.
			touch(event, actionIndex, 1, rotated);
			break;
		case android.view.MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends every finger, so the other end never keeps one down.
			cancelAllTouches(this.mNative);
			break;
		case android.view.MotionEvent.ACTION_UP:
		case android.view.MotionEvent.ACTION_POINTER_UP:
		case android.view.MotionEvent.ACTION_OUTSIDE:
			// Outside also ends the touch.
			touch(event, actionIndex, 3, rotated);
			break;
		case android.view.MotionEvent.ACTION_MOVE:
			// A move event carries every pointer at once, so each one is sent as moved.
			for (int i = 0, pointersCount = event.getPointerCount();
					i < pointersCount; ++i) {
				touch(event, i, 2, rotated);
			}
			break;
		default:
			// Hover, scroll and other actions reach here. Callers must pass touch events only.
			throw new RuntimeException("Unexpected non-touch-event?");
		}
	}
	
	/**
	 * <p>Ends every touch the other end still holds down.</p>
	 */
	public final void cancelAllTouches() {
		cancelAllTouches(this.mNative);
	}
	
	/**
	 * Sends motion sensor data.
	 */
	public final void motion(float aX, float aY,
			float aZ, float gX, float gY, float gZ, float bX, float bY,
			float bZ, float wX, float wY, float wZ, float qX, float qY,
			float qZ, float qW, byte availableData) {
		motion(this.mNative, aX, aY, aZ, gX, gY, gZ, bX, bY, bZ, wX, wY, wZ, qX, qY, qZ, qW, availableData);
	}
	
	/**
	 * Set the implemented protocol version.
	 */
	public final void setVersion(byte major, byte minor, byte revision) {
		setVersion(this.mNative, major, minor, revision);
	}
	
	/**
	 * Set the implemented features.
	 */
	public final void setFeatures(JSONObject features) {
		// Features travel as JSON text.
		setFeatures(this.mNative, features.toString());
	}
	
	/**
	 * Requests the list of applications on the server device.
	 * 
	 * @param timeoutMillis The timeout of the request, in milliseconds.
	 */
	public final int requestListApps(long timeoutMillis) {
		return requestListApps(this.mNative, timeoutMillis);
	}
	
	/**
	 * @param timeoutMillis The timeout of the request, in milliseconds.
	 */
	public final int requestStartApp(String launchAction, long timeoutMillis) {
		return requestStartApp(this.mNative, launchAction, timeoutMillis);
	}

	/**
	 * @param timeoutMillis The timeout of the request, in milliseconds.
	 */
	public final int requestInstallApp(String packageName, String url, int version, long timeoutMillis) {
		return requestInstallApp(this.mNative, packageName, url, version, timeoutMillis);
	}

	/**
	 * @param timeoutMillis The timeout of the request, in milliseconds.
	 */
	public final int requestCancelInstallApp(String packageName, long timeoutMillis) {
		return requestCancelInstallApp(this.mNative, packageName, timeoutMillis);
	}
	
	/**
	 * @param timeoutMillis The timeout of the request, in milliseconds.
	 */
	public final int requestUninstallApp(String packageName, long timeoutMillis) {
		return requestUninstallApp(this.mNative, packageName, timeoutMillis);
	}

	/**
	 * Sets the server name.
	 * @param newName
	 */
	public final void setServerName(String newName) {
		setServerName(this.mNative, newName);
	}
	
	/**
	 * Sends raw text to the other end.
	 * @param inputText The content of the text sent over the connection.
	 */
	public final void sendText(String inputText) {
		sendText(this.mNative, inputText);
	}
	
	/** Internals **/
	final void reportServerAvailable(String nickname, int host, int port) {
		onServerAvailable(nickname, socketFromIp(host, port));
	}
	
	/**
	 * DO NOT TOUCH.
	 */
	final void reportReceivedAppIcon(byte[] iconBytes, int host, int port) {
		onReceiveAppIcon(iconBytes, socketFromIp(host, port));
	}

	/**
	 * DO NOT TOUCH.
	 */
	final void reportDisconnect(int reason) {
		onDisconnect(DisconnectReason.valueOf(reason));
	}

	/**
	 * DO NOT TOUCH.
	 */
	final void reportShareRequest(int requestReplyKey, int shareType, byte[] sharedPayload, int width, int height) {
		onShareRequest(requestReplyKey, ShareType.valueOf(shareType), sharedPayload, width, height);
	}

	/**
	 * DO NOT TOUCH.
	 */
	final void reportUserInterfaceModeChange(byte fromType0,
											 byte fromType1,
											 byte fromType2,
											 byte fromType3,
											 byte fromRows,
											 byte fromColumns,
											 boolean fromLandscape,
											 byte toType0,
											 byte toType1,
											 byte toType2,
											 byte toType3,
											 byte toRows,
											 byte toColumns,
											 boolean toLandscape) {
		// Both modes are built from the same seven fields, in the same order.
		UserInterfaceMode fromUIMode = new UserInterfaceMode(fromType0, fromType1, fromType2, fromType3,
				fromRows, fromColumns, fromLandscape);
		UserInterfaceMode toUIMode = new UserInterfaceMode(toType0, toType1, toType2, toType3,
				toRows, toColumns, toLandscape);
		onUserInterfaceModeChange(fromUIMode, toUIMode);
	}

	public SbrcClient() {
		this.mNative = create();
	}

	/**
	 * Destroys the native object once nothing refers to this client any more.
	 */
	@Override
	protected void finalize() {
		destroy(this.mNative);
	}

	/**
	 * Returns a socket address from an IPv4 address packed into an int, most significant byte first.
	 * @param addrBits the packed IPv4 address.
	 * @param port the port.
	 * @return the socket address.
	 */
	private static final InetSocketAddress socketFromIp(int addrBits, int port) {
		InetSocketAddress sAddr;
		try {
			// The casts keep the low 8 bits of each shift. For example, 0xC0A80102 gives {192,
			// 168, 1, 2}.
			byte[] addr = new byte[]{ (byte) (addrBits >>> 24), (byte) (addrBits >>> 16), (byte) (addrBits >>> 8), (byte) addrBits };
			InetAddress iAddr = InetAddress.getByAddress(addr);
			sAddr = new InetSocketAddress(iAddr, port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			sAddr = new InetSocketAddress(port);
		}
		return sAddr;
	}
	
	/**
	 * Returns the IPv4 address of a socket address packed into an int, most significant byte first.
	 * @param server the socket address.
	 * @return the packed IPv4 address.
	 */
	private static final int ipFromSocketAddress(InetSocketAddress server) {
		InetAddress iAddr = server.getAddress();
		// The cast requires IPv4. An IPv6 address throws ClassCastException.
		byte[] addr = ((Inet4Address) iAddr).getAddress();
		// The & 0xFF undoes sign extension. Byte 192 reads as -64, and without the mask it would
		// fill the upper bits with ones.
		return (addr[3] & 0xFF) | ((addr[2] & 0xFF) << 8) | ((addr[1] & 0xFF) << 16) | ((addr[0] & 0xFF) << 24);
	}
}
