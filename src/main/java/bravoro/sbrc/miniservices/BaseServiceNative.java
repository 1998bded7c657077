package bravoro.sbrc.miniservices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import bravoro.sbrc.AsyncRequest;
import bravoro.sbrc.ClientRegistry;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Event;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcService;
import bravoro.sbrc.SbrcServiceCallback;
import bravoro.sbrc.SubscriptionAction;
import bravoro.sbrc.client.AppInfo;
import bravoro.sbrc.client.SystemKey;
import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A base class for simple services backed by the native SBRC library.
 * <p>
 * The native library calls back into the {@code report...} methods when client events arrive.
 * Each event is first delivered to the matching {@link MiniClient}, and then, unless that client
 * consumes it, forwarded to the fallback callback returned by {@link #getCallback()}.
 */
public abstract class BaseServiceNative extends SbrcService.Stub {
    protected static String TAG = "SBRC";

    static {
        // The library is loaded once when the class is initialised, before any native method below
        // can run.
        System.loadLibrary("sbrc");
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Maps a request id to the callback that asked for it. Entries are added in rememberRequest
     * and removed only in reportAsyncResponse, on different threads, so each access holds its lock.
     */
    private final SparseArray<SbrcServiceCallback> requests = new SparseArray<>(4);
    private final ClientRegistry clients = new ClientRegistry();
    long nativeHandle;

    /**
     * Returns the {@link Context} that will be used to access Android APIs.
     */
    public abstract Context getContext();

    /**
     * Skipping null keeps the rule that a missing entry means "use the fallback callback".
     * SparseArray.append is fastest when ids arrive in ascending order and still works otherwise.
     */
    private final void rememberRequest(int requestId, SbrcServiceCallback callback) {
        if (callback != null) {
            synchronized (requests) {
                requests.append(requestId, callback);
            }
        }
    }

    /**
     * Obtains the current service state held by the client registry.
     *
     * @return the service state
     */
    public final MiniClientFactory getServiceState() {
        // The cast requires that the factory given to setServiceState is a MiniClientFactory.
        return (MiniClientFactory) clients.factory;
    }

    /**
     * Returns null for an unknown UUID after logging it, so every caller must handle null.
     */
    private MiniClient getClient(long high, long low) {
        UUID uuid = new UUID(high, low);
        final MiniClient client = (MiniClient) clients.getClient(uuid);
        if (client == null) {
            // %016x prints each half as 16 zero-padded hex digits, so a high part of 1 prints as
            // 0000000000000001.
            Log.e("SBRC", String.format("Warning: Fetching an unknown client %016x:%016x", high, low));
        }
        return client;
    }

    public static native String copyGitCommit();

    /**
     * Retrieves the fallback callback to the client.
     *
     * @return the fallback callback
     */
    protected abstract SbrcServiceCallback getCallback();

    /**
     * Handles a Binder exception that occurred while attempting to make a RPC call to the client.
     *
     * @param callback a reference to the callback that failed
     */
    public abstract void handleRemoteFailure(SbrcServiceCallback callback);

    /**
     * Creates the native instance and the overlay window, unless this was already done.
     */
    public final void initialize() {
        // A zero handle means the native instance does not exist. release() sets it back to 0, so
        // initialize() does its work again after a release and does nothing otherwise.
        if (nativeHandle == 0) {
            copyGitCommit();
            nativeHandle = create();
            publish(nativeHandle, getAppName());
            final Context context = getContext();
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics give the full physical display size, not reduced by system bars, which
            // matches a MATCH_PARENT overlay.
            display.getRealMetrics(metrics);
            // The order is width, height, density. The same array goes to setMetadata and setUp,
            // so both rely on this order.
            final int[] sizes = new int[]{metrics.widthPixels, metrics.heightPixels, metrics.densityDpi};

            // The native side starts in portrait; setUserInterfaceMode and setUserInterfaceMode1
            // push the landscape flag later.
            setMetadata(nativeHandle, sizes[0], sizes[1], sizes[2], false);
            // The native subscription starts from a reset to kPan, the same bit adjustFlags
            // forces on for every later non-unsubscribe call.
            subscribe(nativeHandle, Event.kPan, SubscriptionAction.kReset.ordinal());

            // Full-screen transparent window that takes neither focus nor touches
            Context appContext = context.getApplicationContext();
            final WindowManager windowManager = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE));
            FrameLayout layout = new FrameLayout(appContext);
            String windowName = "HexLink Control Window";
            // The window type depends on SYSTEM_ALERT_WINDOW: TYPE_SYSTEM_ALERT when it is
            // granted, TYPE_TOAST otherwise.
            final int permission = appContext.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
            final int windowType = (permission == PackageManager.PERMISSION_GRANTED) ?
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                    WindowManager.LayoutParams.TYPE_TOAST;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED),
                    PixelFormat.TRANSLUCENT);
            lp.setTitle(windowName);
            windowManager.addView(layout, lp);
            // The layout is already attached to the window when the service state receives it.
            getServiceState().setUp(this, layout, sizes);
        }
    }

    /**
     * Releases the native instance.
     */
    public final void release() {
        // The handle is zeroed after destroy so the next initialize() creates a fresh instance.
        // Any native call made in between passes 0.
        destroy(nativeHandle);
        nativeHandle = 0;
    }

    @Override
    public String getFeatures(long deviceIdMsb, long deviceIdLsb) throws RemoteException {
        return getFeatures(nativeHandle, deviceIdMsb, deviceIdLsb);
    }

    @Override
    public int getVersion(long deviceIdMsb, long deviceIdLsb) throws RemoteException {
        return getVersion(nativeHandle, deviceIdMsb, deviceIdLsb);
    }

    @Override
    public int getScreenSize(long deviceIdMsb, long deviceIdLsb) throws RemoteException {
        return getScreenSize(nativeHandle, deviceIdMsb, deviceIdLsb);
    }

    @Override
    public int getPlatform(long deviceIdMsb, long deviceIdLsb) throws RemoteException {
        return getPlatform(nativeHandle, deviceIdMsb, deviceIdLsb);
    }

    /**
     * Returns the application name published to the native library.
     *
     * @return the application name
     */
    protected abstract String getAppName();

    /**
     * This is a no-op.
     *
     * @param name the app name
     */
    @Override
    public final void publish(final String name) {
    }

    /**
     * Passes the result of an app installation to the native library.
     */
    public final void onInstallApp(final UUID appUuid, final int requestId, final int status,
            final long appUuidHigh, final long appUuidLow, final byte countryCode) {
        // The UUID is split into its high and low halves, in the same order every other native
        // call uses.
        installAppResult(nativeHandle, appUuid.getMostSignificantBits(),
                appUuid.getLeastSignificantBits(),
                requestId, status, appUuidHigh, appUuidLow, countryCode);
    }

    @Deprecated
    @Override
    public final int requestAvatar(long deviceIdMsb, long deviceIdLsb, long rank, int width,
            int height, int cornerRadius) {
        // getCallback() may return null, and then no request entry is stored.
        return requestAvatarFor(getCallback(), deviceIdMsb, deviceIdLsb, rank, width, height,
                cornerRadius);
    }

    @Override
    public final int requestAvatarFor(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long rank, int width, int height, int cornerRadius) {
        // Values are clamped only from above. 40000 becomes 32767, while a value already in short
        // range, such as 1200, passes unchanged. The next two lines follow the same rule.
        short shortWidth = width > Short.MAX_VALUE ? Short.MAX_VALUE : (short) width;
        short shortHeight = height > Short.MAX_VALUE ? Short.MAX_VALUE : (short) height;
        short shortRadius = cornerRadius > Short.MAX_VALUE ? Short.MAX_VALUE : (short) cornerRadius;
        int requestId = requestAvatar(nativeHandle, deviceIdMsb, deviceIdLsb, rank, shortWidth,
                shortHeight, shortRadius);
        // A null callback is not recorded, so the response to this id later goes to getCallback()
        // in reportAsyncResponse.
        rememberRequest(requestId, callback);
        MiniClient client = getClient(deviceIdMsb, deviceIdLsb);
        // The client is notified only after the native call, so onInput receives the same request
        // id the caller gets back.
        if (client != null) {
            client.onInput(shortWidth, shortHeight, shortRadius, requestId);
        }
        return requestId;
    }

    @Override
    public final int requestShareFor(SbrcServiceCallback callback, long deviceIdMsb,
            long deviceIdLsb, long rank, int shareType, int width, int height,
            byte[] content) {
        // The first value is clamped to a byte instead, so 200 becomes 127. The other two are
        // clamped to 32767, as in requestAvatarFor.
        byte byteType = shareType > Byte.MAX_VALUE ? Byte.MAX_VALUE : (byte) shareType;
        short shortWidth = width > Short.MAX_VALUE ? Short.MAX_VALUE : (short) width;
        short shortHeight = height > Short.MAX_VALUE ? Short.MAX_VALUE : (short) height;
        int requestId = requestShare(nativeHandle, deviceIdMsb, deviceIdLsb, rank, byteType,
                shortWidth, shortHeight, content);
        rememberRequest(requestId, callback);
        return requestId;
    }

    @Override
    public int requestPaymentConfirm(SbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb,
            long rank, long merchantId, long priceRmbCents, int paymentRequestId, String orderCode)
            throws RemoteException {
        int requestId = requestPaymentConfirm(nativeHandle, deviceIdMsb, deviceIdLsb, rank,
                merchantId, priceRmbCents, paymentRequestId, orderCode);
        // This runs after the native call, so the activity receives the id that call returned.
        PaymentWindowActivity.recordResult(paymentRequestId, requestId);
        rememberRequest(requestId, callback);
        return requestId;
    }

    @Override
    public final int requestPaymentOrder(SbrcServiceCallback callback, long deviceIdMsb,
            long deviceIdLsb, long rank, final String query) {
        // A null query is rejected before anything reaches the service state or the native side.
        // Both early error codes are negative, so only a non-negative return is a request id.
        if (query == null) {
            return -AsyncRequest.kMalformed;
        }
        // When dispatch declines, no native order is started and no callback is recorded.
        if (!getServiceState().dispatch(callback, deviceIdMsb, deviceIdLsb, query)) {
            return -AsyncRequest.kBlocked;
        }
        // Starts the payment order on the native side.
        int requestId = requestPaymentOrder(nativeHandle, deviceIdMsb, deviceIdLsb, rank, query);
        // A negative id from the native side is returned unchanged. It is neither recorded nor
        // handed to the payment activity.
        if (requestId >= 0) {
            PaymentWindowActivity.setRequestCode(requestId);
            rememberRequest(requestId, callback);
        }
        return requestId;
    }

    @Deprecated
    @Override
    public final int requestShare(long deviceIdMsb, long deviceIdLsb, long rank, int shareType,
            int width, int height, byte[] content) {
        // As in requestAvatar, a null fallback callback leaves no request entry.
        return requestShareFor(getCallback(), deviceIdMsb, deviceIdLsb, rank, shareType,
                width, height, content);
    }

    @Override
    public final void vibrate() {
        vibrate(nativeHandle);
    }

    @Override
    public final void setUserInterfaceMode(byte type0, byte type1, byte type2, byte type3,
            byte rows, byte columns, boolean landscape) {
        // The factory and every connected client are updated before the native call, so the
        // Java-side landscape state already matches when the native mode changes. Entries whose
        // client is null are skipped.
        getServiceState().setLandscape(landscape);
        for (ClientRegistry.ClientEntry entry : clients.entries.values()) {
            MiniClient client = (MiniClient) entry.client;
            if (client != null) {
                client.internalSetLandscape(landscape);
            }
        }
        setUserInterfaceMode(nativeHandle, type0, type1, type2, type3, rows, columns, landscape);
    }

    @Override
    public final void setSwipeDistance(int distance) {
        setSwipeDistance(nativeHandle, distance);
    }

    /**
     * kPan is the bit tested in reportPan. Whatever the caller passed, any action other than
     * kUnsubscribe forces it on and kUnsubscribe clears it. Example: 0x22 with a subscribe gives
     * 0x2A, and 0x2A with kUnsubscribe gives 0x22.
     */
    private static int adjustFlags(int flags, int action) {
        if (action == SubscriptionAction.kUnsubscribe.ordinal()) {
            return flags & ~Event.kPan;
        } else {
            return flags | Event.kPan;
        }
    }

    @Override
    public final void subscribe(int eventTypes, int action) {
        subscribe(nativeHandle, adjustFlags(eventTypes, action), action);
    }

    @Override
    public final void setLongPressDuration(long duration) {
        setLongPressDuration(nativeHandle, duration);
    }

    @Override
    public final void vibrate1(long deviceIdMsb, long deviceIdLsb) {
        vibrate1(nativeHandle, deviceIdMsb, deviceIdLsb);
    }

    @Override
    public final void setUserInterfaceMode1(long deviceIdMsb, long deviceIdLsb,
            byte type0, byte type1, byte type2, byte type3, byte rows,
            byte columns, boolean landscape) {
        final UUID uuid = new UUID(deviceIdMsb, deviceIdLsb);
        final MiniClient mini = (MiniClient) clients.getClient(uuid);
        // An unknown or disconnected UUID has no client to update; the native side still gets the
        // mode.
        if (mini != null) {
            mini.internalSetLandscape(landscape);
        }
        setUserInterfaceMode1(nativeHandle, deviceIdMsb, deviceIdLsb,
                type0, type1, type2, type3, rows, columns, landscape);
    }

    @Override
    public final void setSwipeDistance1(long deviceIdMsb, long deviceIdLsb, int distance) {
        setSwipeDistance1(nativeHandle, deviceIdMsb, deviceIdLsb, distance);
    }

    @Override
    public final void subscribe1(long deviceIdMsb, long deviceIdLsb, int eventTypes, int action) {
        subscribe1(nativeHandle, deviceIdMsb, deviceIdLsb, adjustFlags(eventTypes, action), action);
    }

    @Override
    public final void setLongPressDuration1(long deviceIdMsb, long deviceIdLsb, long duration) {
        setLongPressDuration1(nativeHandle, deviceIdMsb, deviceIdLsb, duration);
    }

    @Override
    public final void enableMultipleTapDelay1(long deviceIdMsb, long deviceIdLsb, boolean enabled) {
        enableMultipleTapDelay1(nativeHandle, deviceIdMsb, deviceIdLsb, enabled);
    }

    /**
     * Sets the right menu state used by the external control.
     */
    @Override
    public final void setRightMenu(RightMenu requestedMenuId) throws RemoteException {
        getServiceState().setRightMenu(requestedMenuId);
    }

    @Override
    public void disconnect(long deviceIdMsb, long deviceIdLsb) throws RemoteException {
        disconnect(nativeHandle, deviceIdMsb, deviceIdLsb);
    }

    @Override
    public final void enableMultipleTapDelay(boolean enabled) {
        enableMultipleTapDelay(nativeHandle, enabled);
    }

    @Override
    public final void setIcon(byte[] icon) {
        setIcon(nativeHandle, icon);
    }

    public final void setServiceState(MiniClientFactory factory) {
        clients.setFactory(factory);
    }

    /**
     * Enables or disables network traffic in the native library.
     *
     * @param enabled whether network traffic is enabled
     */
    protected final void setNetworkTrafficEnabled(boolean enabled) {
        enableNetworkTraffic(nativeHandle, enabled);
    }

    /**
     * Called when a client cancels an app installation.
     *
     * @param clientHigh        the client UUID high bits
     * @param clientLow         the client UUID low bits
     * @param backgroundPckName the package name
     */
    protected abstract void reportCancelInstallApp(final long clientHigh, final long clientLow,
            final int id, final String backgroundPckName);

    /**
     * Notifies the native library that an asynchronous request is complete.
     *
     * @param uuidHigh the UUID high bits
     * @param uuidLow  the UUID low bits
     * @param handle   the handle associated with this request
     */
    protected final void notifyAsyncResult(long uuidHigh, long uuidLow, int handle) {
        // The status passed is always 3, whatever the handle.
        asyncResult(nativeHandle, uuidHigh, uuidLow, handle, 3);
    }

    /**
     * Saves the native state, then resets the subscription to the service state's mask.
     */
    protected final byte[] saveState() {
        // The native state is captured first. Only then is the subscription reset to getEventMask()
        // and the statics reinitialised, so the blob reflects the state on entry.
        final MiniClientFactory factory = getServiceState();
        byte[] blob = saveStates(nativeHandle);
        subscribe(nativeHandle, factory.getEventMask(), SubscriptionAction.kReset.ordinal());
        MiniClientFactory.initStatics();
        return blob;
    }

    /**
     * Called by the native library with accelerometer data.
     *
     * @param clientUuidHigh the source UUID high bits
     * @param clientUuidLow  the source UUID low bits
     */
    protected final void reportAccelerometer(long clientUuidHigh, long clientUuidLow, float pitch,
            float roll, float yaw) {
        // Every gesture and sensor report follows this order. A known client first gets a pooled
        // event, but only if its bit is set in getEventMask(). An active client then consumes the
        // report. An inactive or unknown client lets it through to getCallback(), even when the
        // bit was clear. The bits are 2 tap, 8 pan, 0x10 shake, 0x20 swipe, 0x40 edge swipe, 0x80
        // accelerometer, 0x100 long press, 0x200 motion and 0x400 transform.
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(clientUuidHigh, clientUuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kAccelerometer) != 0) {
                AccelerometerEvent event = AccelerometerEvent.alloc();
                event.deviceId = new UUID(clientUuidHigh, clientUuidLow);
                event.x = pitch;
                event.y = roll;
                event.z = yaw;
                client.onAccelerometer(event);
                // The event comes from a pool and is recycled right after delivery, so
                // onAccelerometer must not keep the object after it returns.
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onAccelerometer(clientUuidHigh, clientUuidLow, pitch, roll, yaw);
            } catch (RemoteException e) {
                // The RemoteException is handed to handleRemoteFailure and not rethrown, so it
                // does not propagate back into the native caller.
                handleRemoteFailure(callback);
            }
        }
    }

    /**
     * Called by the native library with the response to an asynchronous request.
     *
     * @param data        binary data
     * @param appUuidHigh the UUID high bits
     * @param appUuidLow  the UUID low bits
     */
    public final void reportAsyncResponse(int requestId, int status, int detail, byte[] data,
            long appUuidHigh, long appUuidLow) {
        // Ids recorded with a non-null callback map to that callback. Any other id, or a second
        // response after the entry was removed, goes to getCallback() with pendingId -1, so
        // nothing is deleted. Example: with {5 -> cb}, a response for 5 reaches cb and removes 5,
        // while a response for 9 reaches the fallback callback.
        SbrcServiceCallback callback;
        synchronized (requests) {
            callback = requests.get(requestId);
        }
        int pendingId = requestId;
        if (callback == null) {
            callback = getCallback(); // may be null
            pendingId = -1;
        }

        // A negative value from resolveCode drops the response. Nobody is told and the pending
        // entry stays, so a later response with the same id still reaches the original callback. A
        // value of zero or more replaces requestId as the first argument to onAsyncResponse.
        int v = getServiceState().resolveCode(this, requestId, status);
        if (v >= 0) {
            if (pendingId >= 0) {
                synchronized (requests) {
                    requests.delete(pendingId);
                }
            }
            if (callback != null) {
                try {
                    callback.onAsyncResponse(v, status, detail, data, appUuidHigh, appUuidLow);
                } catch (RemoteException e) {
                    handleRemoteFailure(callback);
                }
            }
        }
    }

    /**
     * Called by the native library when a system key is pressed.
     *
     * @param clientUuidHigh the UUID high bits
     * @param clientUuidLow  the UUID low bits
     * @param eventCode      the code
     */
    protected final void reportButtonPress(long clientUuidHigh, long clientUuidLow, byte eventCode) {
        // The client UUID is not used, so a system key from any client goes to the service state.
        getServiceState().handleSystemKey(SystemKey.fromCode(eventCode));
    }

    /**
     * Called by the native library when a client connects.
     */
    protected final void reportConnect(long clientUuidHigh, long clientUuidLow,
            long identityUuidHigh, long identityUuidLow, String name) {
        final UUID uuid = new UUID(clientUuidHigh, clientUuidLow);
        Log.d(TAG, "Client connected: " + uuid);
        final UUID identityUuid = new UUID(identityUuidHigh, identityUuidLow);
        Identity identity = new Identity(uuid, identityUuid, name);
        // The registry learns about the client before the fallback callback is told, so later
        // reports for this UUID find a registered client.
        clients.connect(identity);
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onConnect(clientUuidHigh, clientUuidLow, identityUuidHigh,
                        identityUuidLow, name);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    /**
     * Called by the native library when a client has disconnected.
     *
     * @param uuidHigh the client UUID high bits
     * @param uuidLow  the client UUID low bits
     * @param reason   the disconnect reason code
     */
    protected final void reportDisconnect(long uuidHigh, long uuidLow, int reason) {
        // Disconnect uses the opposite order: the fallback callback hears first, then the client
        // is removed from the registry.
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onDisconnect(uuidHigh, uuidLow, reason);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }

        final UUID uuid = new UUID(uuidHigh, uuidLow);
        Log.d(TAG, "Client disconnected: " + uuid);
        clients.disconnect(uuid, DisconnectReason.valueOf(reason));
    }

    protected void reportEdgeSwipe(long uuidHigh, long uuidLow, int fromEdge, int toEdge) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(uuidHigh, uuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kEdgeSwipe) != 0) {
                EdgeSwipeEvent event = EdgeSwipeEvent.alloc();
                event.deviceId = new UUID(uuidHigh, uuidLow);
                event.fromEdge = Edge.valueOf(fromEdge);
                event.toEdge = Edge.valueOf(toEdge);
                client.onEdgeSwipe(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onEdgeSwipe(uuidHigh, uuidLow, fromEdge, toEdge);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected abstract void reportGetAppIcon(long clientUuidHigh, long clientUuidLow, int requestId,
            String packageName, short size);

    /**
     * Called by the native library when the identity of a client changes.
     */
    protected final void reportIdentityUpdate(long clientUuidHigh, long clientUuidLow,
            long identityUuidHigh, long identityUuidLow, String name) {
        final UUID uuid = new UUID(clientUuidHigh, clientUuidLow);
        final UUID identityUuid = new UUID(identityUuidHigh, identityUuidLow);
        // As on connect, the registry is updated before the fallback callback is told.
        clients.updateIdentity(uuid, identityUuid, name);
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onIdentityUpdate(clientUuidHigh, clientUuidLow, identityUuidHigh,
                        identityUuidLow, name);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected abstract void reportInstallApp(long clientUuidHigh, long clientUuidLow, int requestId,
            String source, int version, String packageName);

    protected abstract void reportListApps(long clientUuidHigh, long clientUuidLow, int requestId,
            boolean nextPage);

    protected final void reportLongPress(long uuidHigh, long uuidLow, int tapsCount, int fingersCount) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(uuidHigh, uuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kLongPress) != 0) {
                LongPressEvent event = LongPressEvent.alloc();
                event.deviceId = new UUID(uuidHigh, uuidLow);
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                client.onLongPress(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onLongPress(uuidHigh, uuidLow, tapsCount, fingersCount);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected abstract void reportMedia(long clientUuidHigh, long clientUuidLow, int requestId,
            String media);

    /**
     * Called by the native library with motion sensor data.
     *
     * @param uuidHigh      the sender UUID high bits
     * @param uuidLow       the sender UUID low bits
     * @param availableData a bit field of the values that have been populated
     */
    protected final void reportMotion(long uuidHigh, long uuidLow, float accelerationX,
            float accelerationY, float accelerationZ, float gravityX, float gravityY,
            float gravityZ, float magneticFieldX, float magneticFieldY, float magneticFieldZ,
            float angularVelocityX, float angularVelocityY, float angularVelocityZ,
            float orientationX, float orientationY, float orientationZ, float orientationW,
            byte availableData) {
        final MiniClientFactory factory = getServiceState();
        final MiniClient client = getClient(uuidHigh, uuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kMotion) != 0) {
                MotionEvent event = MotionEvent.alloc();
                event.deviceId = new UUID(uuidHigh, uuidLow);
                event.accelerationX = accelerationX;
                event.accelerationY = accelerationY;
                event.accelerationZ = accelerationZ;
                event.gravityX = gravityX;
                event.gravityY = gravityY;
                event.gravityZ = gravityZ;
                event.magneticFieldX = magneticFieldX;
                event.magneticFieldY = magneticFieldY;
                event.magneticFieldZ = magneticFieldZ;
                event.angularVelocityX = angularVelocityX;
                event.angularVelocityY = angularVelocityY;
                event.angularVelocityZ = angularVelocityZ;
                event.orientationX = orientationX;
                event.orientationY = orientationY;
                event.orientationZ = orientationZ;
                event.orientationW = orientationW;
                event.availableData = availableData;
                client.onMotion(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onMotion(uuidHigh, uuidLow, accelerationX, accelerationY,
                        accelerationZ, gravityX, gravityY, gravityZ, magneticFieldX,
                        magneticFieldY, magneticFieldZ, angularVelocityX, angularVelocityY,
                        angularVelocityZ, orientationX, orientationY, orientationZ, orientationW,
                        availableData);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected void reportPan(long uuidHigh, long uuidLow, float x, float y,
            float dx, float dy, float relX, float relY, int fingerId, int fingersCount,
            int state) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(uuidHigh, uuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kPan) != 0) {
                PanEvent event = PanEvent.alloc();
                event.deviceId = new UUID(uuidHigh, uuidLow);
                event.x = x;
                event.y = y;
                event.dx = dx;
                event.dy = dy;
                event.relX = relX;
                event.relY = relY;
                event.fingerId = fingerId;
                event.fingersCount = fingersCount;
                event.state = PanState.valueOf(state);
                client.onPan(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onPan(uuidHigh, uuidLow, x, y, dx, dy, relX, relY, fingerId,
                        fingersCount, state);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected abstract void reportReceivedText(long clientUuidHigh, long clientUuidLow, String text);

    protected abstract void reportScreenshot(long clientUuidHigh, long clientUuidLow, int requestId);

    protected abstract void reportSetName(String name);

    /**
     * Called by the native library when a client is shaken.
     *
     * @param clientUuidHigh the UUID high bits
     * @param clientUuidLow  the UUID low bits
     */
    protected void reportShake(long clientUuidHigh, long clientUuidLow) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(clientUuidHigh, clientUuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kShake) != 0) {
                final ShakeEvent event = ShakeEvent.alloc();
                event.deviceId = new UUID(clientUuidHigh, clientUuidLow);
                client.onShake(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onShake(clientUuidHigh, clientUuidLow);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected abstract void reportStartApp(long clientUuidHigh, long clientUuidLow, int requestId,
            String packageName);

    protected void reportSwipe(long clientUuidHigh, long clientUuidLow, int tapsCount,
            int fingersCount, float angle, int state) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(clientUuidHigh, clientUuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kSwipe) != 0) {
                SwipeEvent event = SwipeEvent.alloc();
                event.deviceId = new UUID(clientUuidHigh, clientUuidLow);
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                event.angle = angle;
                event.state = PanState.valueOf(state);
                client.onSwipe(event);
                event.recycle();
            }
            if (client.isActive()) {
                return;
            }
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onSwipe(clientUuidHigh, clientUuidLow, tapsCount, fingersCount, angle,
                        state);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected final void reportTap(long clientUuidHigh, long clientUuidLow, int tapsCount,
            int fingersCount) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(clientUuidHigh, clientUuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kTap) != 0) {
                TapEvent event = TapEvent.alloc();
                event.deviceId = new UUID(clientUuidHigh, clientUuidLow);
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                client.onTap(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onTap(clientUuidHigh, clientUuidLow, tapsCount, fingersCount);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    /**
     * Called by the native library with a transform gesture.
     *
     * @param uuidHigh    the UUID high bits
     * @param uuidLow     the UUID low bits
     * @param angle       the angle of the gesture
     * @param shortLength the short radius
     * @param longLength  the long radius
     * @param fingersNum  the number of fingers
     */
    protected final void reportTransform(long uuidHigh, long uuidLow, int cx, int cy,
            float angle, int shortLength, int longLength, int fingersNum, int status) {
        final MiniClientFactory factory = getServiceState();
        MiniClient client = getClient(uuidHigh, uuidLow);
        if (client != null) {
            MiniClient.noOp();
            if ((factory.getEventMask() & Event.kTransform) != 0) {
                TransformEvent event = TransformEvent.alloc();
                event.deviceId = new UUID(uuidHigh, uuidLow);
                event.x = cx;
                event.y = cy;
                event.angle = angle;
                event.shortRadius = shortLength;
                event.longRadius = longLength;
                event.fingersCount = fingersNum;
                event.state = PanState.valueOf(status);
                client.onTransform(event);
                event.recycle();
            }
            if (client.isActive()) return;
        }
        final SbrcServiceCallback callback = getCallback();
        if (callback != null) {
            try {
                callback.onTransform(uuidHigh, uuidLow, cx, cy, angle, shortLength, longLength,
                        fingersNum, status);
            } catch (RemoteException e) {
                handleRemoteFailure(callback);
            }
        }
    }

    protected abstract void reportUninstallApp(long clientUuidHigh, long clientUuidLow,
            int requestId, String packageName);

    // Native methods
    static native Identity[] loadStates(final long handle, final byte[] state,
            final int[] count);

    static native Identity[] copyAllClients(final long handle);

    private static native void destroy(long handle);

    private static native void vibrate(long handle);

    private static native void setMetadata(long handle, int width, int height, int density,
            boolean landscape);

    private static native void setUserInterfaceMode(long handle, byte type0,
            byte type1, byte type2, byte type3,
            byte rows, byte columns, boolean landscape);

    private static native void setSwipeDistance(long handle, int distance);

    private static native void subscribe(long handle, int mask, int action);

    private static native void setLongPressDuration(long handle, long duration);

    private static native void vibrate1(long handle, long deviceIdMsb,
            long deviceIdLsb);

    private static native void enableMultipleTapDelay(long handle, boolean enabled);

    private static native void setIcon(long handle, byte[] icon);

    private static native byte[] saveStates(final long handle);

    private static native void setUserInterfaceMode1(long handle, long deviceIdMsb,
            long deviceIdLsb, byte type0, byte type1,
            byte type2, byte type3, byte rows, byte columns,
            boolean landscape);

    private static native void setSwipeDistance1(long handle, long deviceIdMsb,
            long deviceIdLsb, int distance);

    private static native void subscribe1(long handle, long deviceIdMsb, long deviceIdLsb,
            int mask, int action);

    private static native void setLongPressDuration1(long handle, long deviceIdMsb,
            long deviceIdLsb, long duration);

    private static native void enableMultipleTapDelay1(long handle, long deviceIdMsb,
            long deviceIdLsb, boolean enabled);

    private static native void appUpdate(long handle, int earliest, String title);

    private static native void asyncResult(long handle, long uuidHigh, long uuidLow,
            int requestHandle, int status);

    private static native String getFeatures(long handle, long deviceIdMsb, long deviceIdLsb);

    private static native int getVersion(long handle, long deviceIdMsb, long deviceIdLsb);

    private static native int getScreenSize(long handle, long deviceIdMsb,
            long deviceIdLsb);

    private static native int getPlatform(long handle, long deviceIdMsb, long deviceIdLsb);

    private static native void disconnect(long handle, long deviceIdMsb, long deviceIdLsb);

    private static native void installAppResult(long handle, long appUuidHigh, long appUuidLow,
            int requestId, int status, long appUuidHigh2, long appUuidLow2, byte data);

    private native long create();

    private static native void publish(long handle, String applicationLabel);

    private static native void enableNetworkTraffic(long handle, boolean enabled);

    private static native void listAppsResult(long handle, long appUuidHigh, long appUuidLow,
            int requestId, AppInfo[] apps, boolean nextPage);

    private static native void mediaResult(long handle, long appUuidHigh, long appUuidLow,
            int requestId, byte data);

    private static native void getAppIconResult(long handle, long appUuidHigh, long appUuidLow,
            int requestId, byte[] data);

    static native void screenshotResult(long handle, long appUuidHigh, long appUuidLow,
            int requestId, byte[] data);

    private static native int requestShare(long handle, long deviceIdMsb, long deviceIdLsb,
            long rank, byte shareType, short width, short height, byte[] content);

    private static native int requestAvatar(long handle, long deviceIdMsb, long deviceIdLsb,
            long rank, short width, short height, short cornerRadius);

    private static native int requestPaymentConfirm(long handle, long deviceIdMsb, long deviceIdLsb,
            long rank, long merchantId, long priceRmbCents, int paymentRequestId, String orderCode);

    private static native int requestPaymentOrder(long handle, long deviceIdMsb, long deviceIdLsb,
            long rank, final String query);
}
