/*
 * Receives the service's callbacks and turns each one into work for the SbrcManager. Gesture and
 * sensor callbacks rebuild the device UUID from two longs and look up the Client for it. When a
 * client exists, they fill an event object taken from alloc, pass it to the client, and recycle it
 * in a finally block. Connect, disconnect and identity callbacks go straight to the manager, and
 * the manager also answers screenshot requests. Asynchronous results are decoded by type before
 * the manager delivers them by request id.
 */
package bravoro.sbrc;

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

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The only state kept here is the manager reference, so the dispatcher holds no per-device data
 * and every lookup goes through the manager.
 */
final class ClientEventDispatcher
extends SbrcServiceCallback.Stub
{

    /**
     * All routing goes through this manager; it is set once in the constructor and never replaced.
     */
    private final SbrcManager manager;

    public ClientEventDispatcher(SbrcManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onShake(long dhid1, long dhid2)
    {
        // dhid1 is the most significant half of the id and dhid2 the least. For example, 1 and 2
        // give 00000000-0000-0001-0000-000000000002. Every device callback builds its UUID this
        // way, so swapping the pair would address a different device.
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        // An id with no client is dropped silently: no event is allocated and nothing reaches the
        // manager.
        if (client != null) {
            ShakeEvent event = ShakeEvent.alloc();
            // recycle sits in finally, so it still runs when the client handler throws. A handler
            // should copy any values it needs later rather than keep the event.
            try {
                event.deviceId = deviceId;
                client.onShake(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onAccelerometer(long dhid1, long dhid2, float x, float y, float z)
    {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            AccelerometerEvent event = AccelerometerEvent.alloc();
            try {
                event.deviceId = deviceId;
                event.x = x;
                event.y = y;
                event.z = z;
                client.onAccelerometer(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onMotion(
            long dhid1, long dhid2,
            float accelerationX, float accelerationY, float accelerationZ,
            float gravityX, float gravityY, float gravityZ,
            float magneticFieldX, float magneticFieldY, float magneticFieldZ,
            float angularVelocityX, float angularVelocityY, float angularVelocityZ,
            float orientationX, float orientationY, float orientationZ, float orientationW,
            byte availableData)
    {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            MotionEvent event = MotionEvent.alloc();
            try {
                event.deviceId = deviceId;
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
                // availableData is passed through as the raw byte, with no check or decoding here.
                event.availableData = availableData;
                client.onMotion(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onPan(long dhid1, long dhid2, float x, float y, float dx, float dy,
                                     float relX, float relY, int fingerId, int fingersCount,
                                     int panState)
    {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            PanEvent event = PanEvent.alloc();
            try {
                event.deviceId = deviceId;
                event.x = x;
                event.y = y;
                event.dx = dx;
                event.dy = dy;
                event.relX = relX;
                event.relY = relY;
                event.fingerId = fingerId;
                event.fingersCount = fingersCount;
                // The int from the service is converted with PanState.valueOf; onSwipe and
                // onTransform use the same mapping for their state.
                event.state = PanState.valueOf(panState);
                client.onPan(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onDisconnect(long dhid1, long dhid2, int reason)
    {
        UUID id = new UUID(dhid1, dhid2);

        // Disconnects skip the client lookup, so the manager receives every id, even one with no
        // Client.
        DisconnectReason disconnectReason = DisconnectReason.valueOf(reason);

        manager.handleDisconnect(id, disconnectReason);
    }

    @Override
    public final void onTap(long dhid1, long dhid2, int tapsCount, int fingersCount) {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            // Tap and long press events carry the same two counts, copied unchanged.
            TapEvent event = TapEvent.alloc();
            try {
                event.deviceId = deviceId;
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                client.onTap(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onSwipe(long dhid1, long dhid2, int tapsCount, int fingersCount, float angle, int panState) {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            SwipeEvent event = SwipeEvent.alloc();
            try {
                event.deviceId = deviceId;
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                event.angle = angle;
                event.state = PanState.valueOf(panState);
                client.onSwipe(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onTransform(long dhid1, long dhid2, int x, int y, float angle,
            int shortRadius, int longRadius, int fingersCount, int action)
    {
        UUID id = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(id);
        if (client != null) {
            final TransformEvent event = TransformEvent.alloc();
            try {
                event.deviceId = id;
                // Position and radii arrive as ints here, unlike the float coordinates of onPan.
                event.x = x;
                event.y = y;
                event.angle = angle;
                event.shortRadius = shortRadius;
                event.longRadius = longRadius;
                event.fingersCount = fingersCount;
                // The transform's action code is read as a PanState, the same mapping that pan and
                // swipe states use.
                event.state = PanState.valueOf(action);
                client.onTransform(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onConnect(long deviceIdMsb, long deviceIdLsb, long userIdMsb, long userIdLsb, String nickname)
    {
        // All five values go to Identity unchanged. Unlike onIdentityUpdate, nothing is combined into
        // a UUID here.
        Identity identity = new Identity(
                deviceIdMsb, deviceIdLsb, userIdMsb, userIdLsb,
                nickname);
        // The manager records the identity; there is no client lookup on connect.
        manager.registerIdentity(identity);
    }

    @Override
    public final byte[] captureScreenshot() {
        // The bytes come straight from the manager, and this dispatcher neither encodes nor checks
        // them.
        return manager.captureScreenshot();
    }

    @Override
    public final void onEdgeSwipe(long dhid1, long dhid2, int x, int y) {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            EdgeSwipeEvent event = EdgeSwipeEvent.alloc();
            try {
                event.deviceId = deviceId;
                // Despite their names, x and y are edge codes: Edge.valueOf turns x into the
                // starting edge and y into the ending edge.
                event.fromEdge = Edge.valueOf(x);
                event.toEdge = Edge.valueOf(y);
                client.onEdgeSwipe(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onIdentityUpdate(long deviceIdMsb, long deviceIdLsb, long userIdMsb, long userIdLsb, String nickname)
    {
        // The four longs form two UUIDs: the first pair is the device id, the second the user id.
        final UUID deviceId = new UUID(deviceIdMsb, deviceIdLsb);
        final UUID userId = new UUID(userIdMsb, userIdLsb);
        // Unlike the gesture callbacks, the update reaches the manager even when no Client exists
        // for the device.
        manager.handleIdentityUpdate(deviceId, userId, nickname);
    }

    @Override
    public final void onLongPress(long dhid1, long dhid2, int tapsCount, int fingersCount) {
        UUID deviceId = new UUID(dhid1, dhid2);
        Client client = manager.clientWithId(deviceId);
        if (client != null) {
            LongPressEvent event = LongPressEvent.alloc();
            try {
                event.deviceId = deviceId;
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                client.onLongPress(event);
            } finally {
                event.recycle();
            }
        }
    }

    /**
     * The result is decoded according to type. kPaymentConfirmTypeCode parses UTF-8 text into a
     * full PaymentOrderResponse, and kPaymentOrderTypeCode parses it into an error-only one. Any
     * other type delivers the raw byte array. A null result always delivers null, whatever the
     * type. requestId and status are always forwarded.
     */
    @Override
    public final void onAsyncResponse(int requestId, int status, int type, byte[] result, long deviceIdMsb,
            long deviceIdLsb)
    {
        Object object;
        // The null check comes first, so a missing result never reaches the String constructor or
        // the parsers.
        if (result != null) {
            switch (type) {
            case PaymentOrderRequest.kPaymentConfirmTypeCode:
                // Both payment cases decode the same UTF-8 text; only the factory method differs.
                object = PaymentOrderResponse.create(new String(result, Charset.forName("UTF-8")));
                break;
            case PaymentOrderRequest.kPaymentOrderTypeCode:
                object = PaymentOrderResponse.createErrorOnly(new String(result, Charset.forName("UTF-8")));
                break;
            default:
                // Unrecognised types pass the same array reference on, not a copy.
                object = result;
                break;
            }
        } else {
            object = null;
        }
        // Delivery happens for every response, including null results and unknown types.
        manager.deliverResult(requestId, status, object);
    }

    @Override
    @Deprecated
    public final void onAsyncResult(int requestId, int status, byte[] result)
    {
        // The type is 0 here, which matches neither decode code, so the result reaches the manager
        // as raw bytes.
        this.onAsyncResponse(requestId, status, 0, result, 0, 0);
    }

}
