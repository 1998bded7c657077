/*
 * Drives the SbrcManager singleton from the app side in two ways. FakeEngine is an SbrcService
 * proxy handed over through a plain Binder. Bound and Phone run an engine that reports into the
 * manager, and StandIn.of keeps, per key, the last thing the manager sent across. Tests check what
 * reached Recorder or StandardClient callbacks, or what StandIn kept. State carries over between
 * methods, so each test first calls resetService or installs a fresh Recorder. idle drains the
 * main looper so that binding callbacks run.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.os.Binder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Gravity;
import android.widget.Toast;

import bravoro.sbrc.client.Phone;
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
import bravoro.sbrc.miniservices.Bound;
import bravoro.sbrc.miniservices.Engine;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SDK's app side: SbrcManager bound to the engine service (the libsbrc stand-in beneath). */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Process-wide singleton: its service, clients and pending callbacks outlive each test method.
     */
    private final SbrcManager manager = SbrcManager.instance;

    /** An engine service double that records its calls and answers with the given identities. */
    private static final class FakeEngine {
        final List<String> calls = new ArrayList<>();
        /**
         * Returned from every service method whose return type is Identity[].
         */
        Identity[] identities = new Identity[0];
        /**
         * Written into the int[] second argument of getIdentitiesFor; with valid set to 1, only
         * the first of identities counts as still connected.
         */
        int valid;
        /**
         * Returned from every int-returning method; the request tests use it as the request id, or
         * as a refusal when it is negative.
         */
        int answer;
        /**
         * When set, each call is still logged but then throws RemoteException.
         */
        boolean fail;
        /**
         * The callback the manager registered, kept so a test can answer as the engine would.
         */
        SbrcServiceCallback callback;
        final SbrcService service = (SbrcService) Proxy.newProxyInstance(SbrcService.class.getClassLoader(),
                new Class<?>[] {SbrcService.class}, (proxy, method, args) -> {
                    // asBinder is neither logged nor failed, so calls holds only service
                    // operations.
                    if (method.getName().equals("asBinder")) {
                        return null;
                    }
                    // Logs the method name plus its last argument when that is a String, e.g.
                    // "publish Plane" or "setIcon" for a byte[] argument.
                    calls.add(method.getName() + (args != null && args.length > 0 && args[args.length - 1] instanceof String
                            ? " " + args[args.length - 1] : ""));
                    if (fail) {
                        throw new RemoteException("gone");
                    }
                    // Any method whose first argument is a callback is taken as the registration,
                    // and that callback is remembered.
                    if (args != null && args[0] instanceof SbrcServiceCallback) {
                        callback = (SbrcServiceCallback) args[0];
                    }
                    // getIdentitiesFor returns its count through an int[] out-parameter.
                    if (method.getName().equals("getIdentitiesFor")) {
                        ((int[]) args[1])[0] = valid;
                    }
                    // Every other method returns null.
                    Class<?> type = method.getReturnType();
                    return type == Identity[].class ? identities : type == int.class ? answer : null;
                });

        Binder binder() {
            // attachInterface registers the proxy under the service descriptor, so
            // queryLocalInterface on this Binder returns the proxy itself and no marshalling takes
            // place.
            Binder binder = new Binder();
            binder.attachInterface(service, "bravoro.sbrc.ISbrcService");
            return binder;
        }
    }

    private static long hi(UUID id) {
        return id.getMostSignificantBits();
    }

    private static long lo(UUID id) {
        return id.getLeastSignificantBits();
    }

    private void idle() {
        // Runs queued main-looper work, such as the onServiceConnected callback that bindService
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindingTakesTheFirstEngineThatBindsAndReconnectRepublishesAndRunsTheReadyCallback() {
        Identity ann = new Identity(UUID.randomUUID(), UUID.randomUUID(), "Ann");
        Identity bob = new Identity(UUID.randomUUID(), UUID.randomUUID(), "Bob");
        // Drops any service left bound by an earlier test, so initialize has to bind again.
        manager.resetService();
        Recorder client = Recorder.install(manager);
        FakeEngine engine = new FakeEngine();
        engine.identities = new Identity[] {ann, bob};
        // Makes bindService for the engine intent return this fake's binder.
        stubs.Host.bindEngine(app, engine.binder());
        // publish and setIcon are called before any service exists; the ready log shows both are
        // held and sent once the engine binds.
        manager.publish("Plane");
        manager.setIcon(new byte[] {1, 2});
        List<String> ready = new ArrayList<>();
        // Only the last runWhenReady registered before binding runs, so "first" never appears.
        manager.runWhenReady(() -> ready.add("first"));
        manager.runWhenReady(() -> ready.add("latest " + engine.calls));

        assertTrue(manager.initialize(app));
        idle();
        assertSame(engine.service, manager.service);
        // On binding, the manager fetches identities first, then sends the pending name and icon,
        // and only then runs the callback; the callback sees exactly those three calls.
        assertEquals(Arrays.asList("latest [getIdentities, publish Plane, setIcon]"), ready);
        // Each identity from getIdentities becomes a connected device with its own connect
        // callback.
        assertEquals(Arrays.asList("connect Ann", "connect Bob"), client.calls);
        // Once the manager is ready, runWhenReady runs the callback at once rather than holding
        // it.
        manager.runWhenReady(() -> ready.add("at once"));
        assertEquals("at once", ready.get(1));

        engine.valid = 1;
        // Pause unregisters (calls[3]), and resume asks getIdentitiesFor (calls[4]) and
        // reconciles. With valid 1, Ann is still present and gets a reconnect pair. Bob is gone,
        // gets kPeerDisconnect and loses his client.
        manager.pause();
        manager.resume();
        assertEquals("unregister", engine.calls.get(3));
        assertEquals("getIdentitiesFor", engine.calls.get(4));
        assertEquals(Arrays.asList("connect Ann", "connect Bob", "disconnect Ann kLocalReconnect", "connect Ann",
                "disconnect Bob kPeerDisconnect"), client.calls);
        assertNull(manager.clientWithId(bob.deviceId));

        // destroy clears the service and unbinds exactly one connection.
        manager.destroy(app);
        assertNull(manager.service);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void initializeTriesTheEnginesInOrder() {
        manager.resetService();
        FakeEngine second = new FakeEngine();
        FakeEngine own = new FakeEngine();
        stubs.Host.bindEngine(app, own.binder());
        // Makes a second engine available under the services package alongside the app's own
        // engine.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                stubs.Host.engineIntent("bravoro.sbrc.services", stubs.Host.ENGINE_ACTION),
                new android.content.ComponentName("bravoro.sbrc.services", "Engine"), second.binder());
        manager.initialize(app);
        idle();
        // With both available, the manager ends up bound to the services package engine rather
        // than the app's own.
        assertSame(second.service, manager.service);
        manager.destroy(app);
    }

    @Test
    public void factoriesHandOutClientsAndMoveThemWhenTheFactoryChanges() throws Exception {
        try (Bound bound = Bound.inProcess(app)) {
            Recorder.install(manager);
            Recorder a = new Recorder();
            Recorder b = new Recorder();
            // only(a, b) hands out a, then b, then nothing.
            manager.setClientFactory(ClientFactories.only(a, b));
            UUID ann = new Phone().device;
            UUID bob = new Phone().device;
            UUID cid = new Phone().device;
            bound.engine.connect(ann, UUID.randomUUID(), "Ann");
            bound.engine.connect(bob, UUID.randomUUID(), "Bob");
            bound.engine.connect(cid, UUID.randomUUID(), "Cid");
            assertSame(a, manager.clientWithId(ann));
            assertSame(b, manager.clientWithId(bob));
            // The third device gets no client, yet it is still counted among the client ids (3).
            assertNull(manager.clientWithId(cid));
            assertEquals("Bob", manager.identity(bob).nickname);
            assertEquals(3, manager.allClientIds().size());
            assertTrue(manager.allClients().containsAll(Arrays.asList(a, b)));

            // Reconnecting a device keeps its client and reports a kLocalReconnect disconnect
            // before the new connect.
            bound.engine.connect(ann, UUID.randomUUID(), "Ann");
            assertEquals(Arrays.asList("connect Ann", "disconnect Ann kLocalReconnect", "connect Ann"), a.calls);
            bound.engine.disconnect(bob, DisconnectReason.kPeerDisconnect.ordinal());
            bound.engine.disconnect(cid, DisconnectReason.kPeerDisconnect.ordinal());
            UUID dan = new Phone().device;
            bound.engine.connect(dan, UUID.randomUUID(), "Dan");
            // Once Bob and Cid leave, the next device gets b again, so the factory reuses freed
            // clients.
            assertSame(b, manager.clientWithId(dan));

            Recorder single = new Recorder();
            // Changing the factory ends each old client with kChangeClientFactory and connects the
            // remaining devices (Ann and Dan) to the new one.
            manager.setClientFactory(ClientFactories.singleton(single));
            assertEquals("disconnect Ann kChangeClientFactory", a.calls.get(a.calls.size() - 1));
            assertEquals(2, single.calls.size());
            assertTrue(single.calls.containsAll(Arrays.asList("connect Ann", "connect Dan")));

            Recorder quiet = new Recorder();
            manager.setClientFactory(MoveNoOpsClientFactory.singleton(quiet));
            Recorder quieter = new Recorder();
            // Between two MoveNoOps factories, devices move over silently: quieter gets no
            // callbacks yet serves Ann, and quiet is not told kChangeClientFactory.
            manager.setClientFactory(MoveNoOpsClientFactory.singleton(quieter));
            assertEquals(Arrays.asList(), quieter.calls);
            assertSame(quieter, manager.clientWithId(ann));
            assertTrue(quiet.calls.isEmpty() || !quiet.calls.get(quiet.calls.size() - 1).contains("kChangeClientFactory"));
        }
    }

    @Test
    public void aProxyClientForwardsEveryCallbackToItsDelegate() {
        Recorder delegate = new Recorder();
        // Only the forwarding is checked, so each callback is called once by hand.
        ProxyClient proxy = new ProxyClient(delegate);
        UUID device = UUID.randomUUID();
        Identity ann = new Identity(device, UUID.randomUUID(), "Ann");
        proxy.onConnect(ann);
        proxy.onIdentityUpdated(ann, ann);
        proxy.onDisconnect(ann, DisconnectReason.kPeerTimeout);
        // One event of each of the nine typed callbacks, all tagged with the same device.
        List<Event> events = Arrays.asList(AccelerometerEvent.alloc(), MotionEvent.alloc(), TapEvent.alloc(),
                PanEvent.alloc(), ShakeEvent.alloc(), SwipeEvent.alloc(), EdgeSwipeEvent.alloc(), LongPressEvent.alloc(),
                TransformEvent.alloc());
        for (Event event : events) {
            event.deviceId = device;
        }
        proxy.onAccelerometer((AccelerometerEvent) events.get(0));
        proxy.onMotion((MotionEvent) events.get(1));
        proxy.onTap((TapEvent) events.get(2));
        proxy.onPan((PanEvent) events.get(3));
        proxy.onShake((ShakeEvent) events.get(4));
        proxy.onSwipe((SwipeEvent) events.get(5));
        proxy.onEdgeSwipe((EdgeSwipeEvent) events.get(6));
        proxy.onLongPress((LongPressEvent) events.get(7));
        proxy.onTransform((TransformEvent) events.get(8));
        assertEquals(Arrays.asList("connect Ann", "identity Ann -> Ann " + ann.userId, "disconnect Ann kPeerTimeout"),
                delegate.calls);
        assertEquals(9, delegate.events.size());
        for (int i = 0; i < events.size(); i++) {
            // The delegate keeps copies, so types are compared in order instead of by identity.
            assertEquals(events.get(i).type(), delegate.events.get(i).type());
        }
    }

    @Test
    public void theDebugMessageIsALongCentredToast() {
        // Expected to be a long toast, centred, whose text includes the warning phrase.
        DebugMessenger.showDebugMessage(app);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("DO NOT DISTRIBUTE"));
    }

    @Test
    public void eachEngineReportReachesTheDevicesClientAsItsTypedEventThroughTheProxies() throws Exception {
        // Bound.remote sends the engine's reports across the binder, so each argument must survive
        // the marshalling.
        try (Bound bound = Bound.remote(app)) {
            Recorder client = Recorder.install(manager);
            Engine engine = bound.engine;
            UUID device = new Phone().device;
            // Never connected, so its tap must not reach the client; the nine kept events are the
            // connected device's only.
            UUID stranger = UUID.randomUUID();
            engine.connect(device, UUID.randomUUID(), "Ann");
            engine.tap(device, 2, 1);
            engine.pan(device, 100, 200, 3, 4, 5, 6, PanState.kMove);
            engine.swipe(device, 1, 2, 45.5f, PanState.kEnd.ordinal());
            engine.shake(device);
            engine.accelerometer(device, 0.1f, 0.2f, 0.3f);
            float[] motion = new float[16];
            for (int i = 0; i < 16; i++) {
                motion[i] = i + 0.5f;
            }
            // The 16 floats land in order in acceleration, gravity, magnetic field, angular
            // velocity and orientation (x, y, z, w), and the flag byte passes through unchanged.
            engine.motion(device, motion, (byte) 0x7f);
            // Edges cross as their value() and are read back as the same constants.
            engine.edgeSwipe(device, Edge.kLeft.value(), Edge.kRight.value());
            engine.longPress(device, 1, 3);
            engine.transform(device, 10, 20, 1.5f, 30, 40, 2, PanState.kBegin.ordinal());
            engine.tap(stranger, 1, 1);
            UUID user = UUID.randomUUID();
            // An identity update reaches the client with the old and new nickname and the new user
            // id.
            engine.identityUpdate(device, user, "Bea");
            assertEquals(Arrays.asList("connect Ann", "identity Ann -> Bea " + user), client.calls);

            TapEvent tap = client.last(TapEvent.class, device);
            assertEquals(2, tap.tapsCount);
            assertEquals(1, tap.fingersCount);
            PanEvent pan = client.last(PanEvent.class, device);
            assertEquals(Arrays.asList(100f, 200f, 3f, 4f, 5f, 6f), Arrays.asList(pan.x, pan.y, pan.dx, pan.dy, pan.relX, pan.relY));
            assertEquals(PanState.kMove, pan.state);
            SwipeEvent swipe = client.last(SwipeEvent.class, device);
            assertEquals(45.5f, swipe.angle, 0);
            assertEquals(2, swipe.fingersCount);
            assertEquals(PanState.kEnd, swipe.state);
            assertNotNull(client.last(ShakeEvent.class, device));
            AccelerometerEvent accelerometer = client.last(AccelerometerEvent.class, device);
            assertEquals(0.3f, accelerometer.z, 0);
            MotionEvent m = client.last(MotionEvent.class, device);
            assertArrayEquals(motion, new float[] {m.accelerationX, m.accelerationY, m.accelerationZ, m.gravityX, m.gravityY,
                    m.gravityZ, m.magneticFieldX, m.magneticFieldY, m.magneticFieldZ, m.angularVelocityX, m.angularVelocityY,
                    m.angularVelocityZ, m.orientationX, m.orientationY, m.orientationZ, m.orientationW}, 0);
            assertEquals(0x7f, m.availableData);
            EdgeSwipeEvent edge = client.last(EdgeSwipeEvent.class, device);
            assertEquals(Edge.kLeft, edge.fromEdge);
            assertEquals(Edge.kRight, edge.toEdge);
            assertEquals(3, client.last(LongPressEvent.class, device).fingersCount);
            TransformEvent transform = client.last(TransformEvent.class, device);
            assertEquals(Arrays.asList(10, 20, 30, 40, 2), Arrays.asList(transform.x, transform.y, transform.shortRadius,
                    transform.longRadius, transform.fingersCount));
            assertEquals(1.5f, transform.angle, 0);
            assertEquals(9, client.events.size());
        }
    }

    @Test
    public void settingsReachTheEngineAcrossTheBinderWithTheServicesRules() throws Exception {
        // Each manager setting goes over the binder, and StandIn keeps what arrives under a key;
        // keys ending in 1 are the per-device forms, prefixed by StandIn.id of the device.
        try (Bound bound = Bound.remote(app)) {
            Recorder client = Recorder.install(manager);
            UUID device = new Phone().device;
            bound.engine.connect(device, UUID.randomUUID(), "Ann");
            String id = StandIn.id(device);

            // Kept as mask and mode. A subscribe always adds 0x08 (0x22 sends 42, 2 sends 10, 0x40
            // sends 72) and an unsubscribe never removes it (0x2A sends 34, 10 sends 2). Mode is 1
            // for subscribe and 0 for unsubscribe; unsubscribeAll sends 8 with mode 2.
            manager.subscribe(0x22);
            assertEquals("42 1", kept(bound, "subscribe"));
            manager.unsubscribe(0x2A);
            assertEquals("34 0", kept(bound, "subscribe"));
            manager.unsubscribeAll();
            assertEquals("8 2", kept(bound, "subscribe"));
            manager.subscribe(device, 2);
            assertEquals(id + " 10 1", kept(bound, "subscribe1"));
            manager.unsubscribe(device, 10);
            assertEquals(id + " 2 0", kept(bound, "subscribe1"));
            // A client-based call is turned into its device's id, the same as the device-based
            // call.
            manager.unsubscribeAll(client);
            assertEquals(id + " 8 2", kept(bound, "subscribe1"));
            manager.subscribe(client, 0x40);
            assertEquals(id + " 72 1", kept(bound, "subscribe1"));
            manager.unsubscribe(client, 0x40);
            assertEquals(id + " 64 0", kept(bound, "subscribe1"));
            manager.unsubscribeAll(device);
            assertEquals(id + " 8 2", kept(bound, "subscribe1"));

            manager.setLongPressDuration(500);
            manager.setLongPressDuration(device, 700);
            manager.enableMultipleTapDelay(true);
            manager.enableMultipleTapDelay(device, false);
            manager.setSwipeDistance(30);
            assertEquals("500", kept(bound, "longPressDuration"));
            assertEquals(id + " 700", kept(bound, "longPressDuration1"));
            // The boolean crosses as 1 or 0.
            assertEquals("1", kept(bound, "multipleTapDelay"));
            assertEquals(id + " 0", kept(bound, "multipleTapDelay1"));
            assertEquals("30", kept(bound, "swipeDistance"));

            UserInterfaceMode mode = new UserInterfaceMode(new UserInterfaceMode.InteractionType[] {
                UserInterfaceMode.InteractionType.kJoystick}, 2, 2, true);
            // The mode arrives flattened into space-separated numbers, the same for all devices
            // and for one.
            manager.setUserInterfaceMode(mode);
            assertEquals("1 0 0 0 2 2 1", kept(bound, "userInterfaceMode"));
            manager.setUserInterfaceMode(device, mode);
            assertEquals(id + " 1 0 0 0 2 2 1", kept(bound, "userInterfaceMode1"));
            UUID gone = UUID.randomUUID();
            // A device that never connected still gets the setting forwarded under its id.
            manager.setUserInterfaceMode(gone, mode);
            assertEquals(StandIn.id(gone) + " 1 0 0 0 2 2 1", kept(bound, "userInterfaceMode1"));

            manager.setRightMenu(new RightMenu(2, bravoro.sbrc.edgemenu.RemoteKey.kSuperDefinition));
            // The right menu is not stored by StandIn; it is read back from the binder's service
            // state.
            assertEquals(2, bound.binder.getServiceState().getRightMenu().id);
            assertEquals(bravoro.sbrc.edgemenu.RemoteKey.kSuperDefinition,
                    bound.binder.getServiceState().getRightMenu().selectedResolution);

            // vibrate with no target is kept as "all", and one with a device or client as that
            // device's id.
            manager.vibrate();
            assertEquals("all", kept(bound, "vibrate"));
            manager.vibrate(device);
            assertEquals(id, kept(bound, "vibrate"));
            manager.vibrate();
            // The client form vibrates the client's device, so the last kept value is its id.
            manager.vibrate(client);
            assertEquals(id, kept(bound, "vibrate"));

            manager.setIcon(new byte[] {1, 2, 3});
            // For the icon only the byte count is kept, here 3.
            assertEquals("3", kept(bound, "icon"));
            manager.disconnect(device);
            assertEquals(id, kept(bound, "disconnect"));
        }
    }

    private static String kept(Bound bound, String key) {
        return StandIn.of(bound.binder).get(key);
    }

    @Test
    public void deviceInfoComesFromTheEngineAndAFailedServiceGivesEmptyFeatures() throws Exception {
        try (Bound bound = Bound.remote(app)) {
            Phone phone = new Phone();
            phone.setVersion((byte) 1, (byte) 2, (byte) 3);
            phone.setFeatures(new JSONObject().put("camera", true));
            // Version and features are read from the engine for the phone's device.
            assertArrayEquals(new byte[] {1, 2, 3}, manager.getVersion(phone.device));
            assertTrue(manager.getFeatures(phone.device).getBoolean("camera"));
            // The phone sets no size, and 320 by 568 is the expected answer.
            assertEquals(new Point(320, 568), manager.getSize(phone.device));
            assertEquals(ClientPlatform.kUnknown, manager.getPlatform(phone.device));
            // An unknown device gives an empty features object rather than an error.
            assertEquals(0, manager.getFeatures(UUID.randomUUID()).length());

            // Once the phone app quits and its client is collected, the native client is gone.
            UUID device = phone.device;
            phone.quit();
            phone = null;
            // Collection is not deterministic, so gc and finalization are retried up to 100 times
            // until the features come back empty.
            for (int i = 0; i < 100 && manager.getFeatures(device).length() > 0; i++) {
                System.gc();
                System.runFinalization();
            }
            assertEquals(0, manager.getFeatures(device).length());
        }
        FakeEngine failing = new FakeEngine();
        failing.fail = true;
        // internalInitialize takes a service directly with no binding; a RemoteException from it
        // empties the features answer and drops the service.
        manager.internalInitialize(failing.service);
        assertEquals(0, manager.getFeatures(UUID.randomUUID()).length());
        assertNull(manager.service);
    }

    /** An async request that records its results. */
    private static final class Share extends ShareRequest {
        final List<String> results = new ArrayList<>();

        Share() {
            // A plain text share whose result is only a status code.
            super(ShareType.kText, "hello");
        }

        @Override
        protected void onResult(int code, Void result) {
            results.add("result " + code);
        }
    }

    @Test
    public void anAsyncRequestCompletesOnceWhenTheEngineAnswers() throws Exception {
        try (Bound bound = Bound.remote(app)) {
            UUID device = new Phone().device;
            Share share = new Share();
            manager.request(device, share);
            String sent = StandIn.of(bound.binder).get("requestShare");
            // The kept request starts with the manager's request id, followed by the expected " 1
            // 320 568 hello".
            assertTrue(sent, sent.endsWith(" 1 320 568 hello"));
            int requestId = Integer.parseInt(sent.split(" ")[0]);
            bound.engine.asyncResponse(requestId, AsyncRequest.kOk, 0, null, device);
            // The second answer for the same id is ignored, so onResult runs once.
            bound.engine.asyncResponse(requestId, AsyncRequest.kOk, 0, null, device);
            assertEquals(Arrays.asList("result 0"), share.results);

            List<Object> avatar = new ArrayList<>();
            manager.request(device, new AvatarRequest(64, 64, 8) {
                @Override
                protected void onResult(int code, byte[] result) {
                    avatar.add(code);
                    avatar.add(new String(result, StandardCharsets.UTF_8));
                }
            });
            String asked = StandIn.of(bound.binder).get("requestAvatar");
            assertTrue(asked, asked.endsWith(" 64 64 8"));
            // A non-OK code still delivers the returned bytes to onResult.
            bound.engine.asyncResponse(Integer.parseInt(asked.split(" ")[0]), AsyncRequest.kTimeout, 0,
                    "png".getBytes(StandardCharsets.UTF_8), device);
            assertEquals(Arrays.asList(AsyncRequest.kTimeout, "png"), avatar);
        }
    }

    @Test
    public void aNegativeAnswerOrAFailureCompletesAtOnceAndAnOrderResponseIsParsed() throws Exception {
        FakeEngine engine = new FakeEngine();
        manager.resetService();
        // Installs the fake without binding, so the int answer becomes the request id.
        manager.internalInitialize(engine.service);
        UUID device = UUID.randomUUID();
        Share refused = new Share();
        // A negative answer completes at once with its negation: -3 gives result 3.
        engine.answer = -3;
        manager.request(device, refused);
        assertEquals(Arrays.asList("result 3"), refused.results);

        List<PaymentOrderResponse> responses = new ArrayList<>();
        engine.answer = 5;
        manager.request(device, new PaymentOrderRequest(42L, "secret", "order-1", PaymentOrderRequest.Type.kProp, 250L,
                "Armor", "one use", null) {
            @Override
            protected void onResult(int code, PaymentOrderResponse result) {
                responses.add(result);
            }
        });
        // calls[0] is the refused share; the order's fields reach the engine as one query string,
        // its last String argument.
        assertTrue(engine.calls.get(1), engine.calls.get(1).startsWith("requestPaymentOrder merchantId=42&merchantOrderNo=order-1"));
        String json = "{\"orderId\": 9, \"merchantId\": 42, \"merchantOrderNo\": \"order-1\", \"orderType\": \"PROP\", "
                + "\"amount\": \"2.5\", \"subject\": \"Armor\", \"paymentMethod\": \"ALIPAY\"}";
        // Answers through the callback the manager registered, using id 5 from answer and the
        // payment confirm type code.
        engine.callback.onAsyncResponse(5, 0, PaymentOrderRequest.kPaymentConfirmTypeCode,
                json.getBytes(StandardCharsets.UTF_8), 0, 0);
        PaymentOrderResponse response = responses.get(0);
        assertEquals(9, response.orderId);
        // The amount string "2.5" becomes 250 cents.
        assertEquals(250, response.priceRmbCents);
        assertEquals(PaymentOrderRequest.Type.kProp, response.orderType);
        assertEquals(PaymentOrderResponse.Method.kAlipay, response.method);

        Share failed = new Share();
        // A RemoteException completes the request with code 12 and drops the service.
        engine.fail = true;
        manager.request(device, failed);
        assertEquals(Arrays.asList("result 12"), failed.results);
        assertNull(manager.service);
    }

    @Test
    public void orderTimesAreReadRightWhenResponsesAreParsedOnSeveralThreads() throws Exception {
        String json = "{\"orderTime\": \"2024-01-02 03:04:05\", \"completeTime\": \"2024-01-02 03:04:06\"}";
        // The wall-clock time in the JSON is expected to be read eight hours ahead of UTC;
        // completeTime is one second later, so it should be 1000 ms after this value.
        long ordered = Instant.parse("2024-01-01T19:04:05Z").toEpochMilli();
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Four threads parse 2000 times each, so parsing must give the same result under
            // concurrent use.
            results.add(threads.submit(() -> {
                boolean right = true;
                for (int i = 0; i < 2000; i++) {
                    PaymentOrderResponse response = PaymentOrderResponse.create(json);
                    // &= keeps false once any single parse is wrong.
                    right &= response.orderDate.getTime() == ordered && response.completionDate.getTime() == ordered + 1000;
                }
                return right;
            }));
        }
        // shutdown lets the submitted work finish; get then waits for each result.
        threads.shutdown();
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
    }

    @Test
    public void theEngineGetsTheActivitysScreenshot() throws Exception {
        // A real Activity is needed so the manager has a screen to capture.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (Bound bound = Bound.remote(activity)) {
            UUID device = new Phone().device;
            bound.engine.screenshot(device, 7);
            // The kept result holds the device id, the request number 7 and a positive third
            // field.
            String[] answer = StandIn.of(bound.binder).get("screenshotResult").split(" ");
            assertEquals(StandIn.id(device), answer[0]);
            assertEquals("7", answer[1]);
            assertTrue(Integer.parseInt(answer[2]) > 0);
        }
    }

    @Test
    public void aStandardClientSwitchesTheModeAndSendsPansToItsModulesOrEdge() throws Exception {
        try (Bound bound = Bound.inProcess(app)) {
            Recorder.install(manager);
            List<String> seen = new ArrayList<>();
            // One row and two columns of modules, set in an instance initializer so they exist
            // before the client connects.
            StandardClient client = new StandardClient(1, 2, false) {
                {
                    setModules(new Module[] {
                        new bravoro.sbrc.modules.DpadModule() {
                            @Override
                            protected void onDpadEvent(Command command) {
                                seen.add("dpad " + command);
                            }
                        },
                        new bravoro.sbrc.modules.JoystickModule() {
                            @Override
                            protected void onJoystickEvent(PanState state, float dx, float dy) {
                                seen.add("joystick " + state + " " + dx + " " + dy);
                            }
                        }});
                    setEdgeCallback(new EdgeCallback() {
                        @Override
                        public boolean onEdgeSwipe(Edge edge, PanEvent event) {
                            seen.add("edge " + edge + " " + event.state);
                            return true;
                        }
                    });
                }
            };
            manager.setClientFactory(ClientFactories.singleton(client));
            UUID device = new Phone().device;
            bound.engine.connect(device, UUID.randomUUID(), "Ann");
            // On connect, the client sends its interface mode and a subscription (mask 8, mode 1)
            // for the device.
            assertEquals(StandIn.id(device) + " 0 1 0 0 1 2 0", kept(bound, "userInterfaceMode1"));
            assertEquals(StandIn.id(device) + " 8 1", kept(bound, "subscribe1"));

            // A pan starting at x 80 reaches the first module; a drag of 60 up gives a single kUp.
            pan(bound, device, 80, 300, PanState.kBegin);
            pan(bound, device, 80, 240, PanState.kMove);
            pan(bound, device, 80, 240, PanState.kEnd);
            // A pan starting at x 240 reaches the joystick, which reports offsets from its start
            // point: 270 - 240 = 30, 340 - 300 = 40.
            pan(bound, device, 240, 300, PanState.kBegin);
            pan(bound, device, 270, 340, PanState.kMove);
            pan(bound, device, 270, 340, PanState.kEnd);
            // A pan starting at y 5 goes to the edge callback as kTop, and the modules get
            // nothing.
            pan(bound, device, 100, 5, PanState.kBegin);
            pan(bound, device, 100, 60, PanState.kEnd);
            assertEquals(Arrays.asList("dpad kUp", "joystick kBegin 0.0 0.0", "joystick kMove 30.0 40.0",
                    "joystick kEnd 30.0 40.0", "edge kTop kBegin", "edge kTop kEnd"), seen);
        }
    }

    private static void pan(Bound bound, UUID device, float x, float y, PanState state) {
        // Only position and state matter here, so the delta and relative fields are zero.
        bound.engine.pan(device, x, y, 0, 0, 0, 0, state);
    }
}
