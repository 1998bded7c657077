/*
 * Drives a Phone's SbrcClient methods and checks, through StandIn, what the native library kept
 * for its handle: packed addresses, ids, touch records with rotation, sensor values and request
 * arguments. The report* methods are then called directly, as the native side would call them, and
 * the typed callbacks recorded in Phone.calls are compared in order.
 */
package bravoro.sbrc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import bravoro.sbrc.ConnectionState;
import bravoro.sbrc.StandIn;
import bravoro.sbrc.events.AccelerometerEvent;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone side, SbrcClient, over the libsbrc stand-in, with Phone doing a phone app's part. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from a fresh Phone with its
     * own native handle and an empty calls list.
     */
    private final Phone phone = new Phone();

    /**
     * Re-reads all kept values on each call, so a key shows only what the latest call stored under
     * it.
     */
    private Map<String, String> kept() {
        return StandIn.of(phone);
    }

    @Test
    public void thePhoneConnectsToAServerAndGetsItsAddressBack() throws Exception {
        assertEquals(ConnectionState.kDisconnected, phone.getConnectionState());
        InetSocketAddress server = new InetSocketAddress(InetAddress.getByName("192.168.1.2"), 47001);
        phone.connect(server);
        // connect() only starts the attempt, so the state is kWaiting rather than connected.
        assertEquals(ConnectionState.kWaiting, phone.getConnectionState());
        assertEquals(server, phone.getServerAddress());
        assertEquals((192L << 24 | 168 << 16 | 1 << 8 | 2) + " 47001", kept().get("server"));
        phone.disconnect();
        assertEquals(ConnectionState.kDisconnected, phone.getConnectionState());

        // These calls need no connection, and each one is checked only after all three have been
        // made.
        phone.pingServers();
        phone.requestAppIcon(new InetSocketAddress(InetAddress.getByName("10.0.0.1"), 80));
        phone.setServerName("Living room");
        assertEquals("1", kept().get("pingServers"));
        assertEquals((10L << 24 | 1) + " 80", kept().get("requestAppIcon"));
        assertEquals("Living room", kept().get("serverName"));
    }

    @Test
    public void thePhoneDescribesItsDeviceUserVersionAndFeatures() throws Exception {
        UUID user = UUID.randomUUID();
        phone.setUserId(user, "Ann");
        phone.setVersion((byte) 1, (byte) 2, (byte) 3);
        phone.setFeatures(new JSONObject().put("camera", true));
        // The device id was set by the Phone constructor, not by this test.
        assertEquals(StandIn.id(phone.device), kept().get("deviceId"));
        assertEquals(StandIn.id(user) + " Ann", kept().get("userId"));
        assertEquals("1 2 3", kept().get("version"));
        assertEquals("{\"camera\":true}", kept().get("features"));
    }

    @Test
    public void inputGoesOutWithFingerIdsAndTheRotationMapping() {
        // A landscape size is rejected with AssertionError, and the earlier 320x568 stays kept.
        assertThrows(AssertionError.class, () -> phone.setScreenSize(568, 320));
        assertEquals("320 568", kept().get("screenSize"));
        phone.setScreenSize(300, 500);

        long now = 0;
        phone.touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0), false);
        assertEquals("10 50 1", kept().get("touch4"));
        phone.touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 50, 0), true);
        // With rotation on, the 300x500 screen maps (10, 50) to (300 - 50, 10) = (250, 10). The
        // third number runs 1, 2, 3 for down, move and up.
        assertEquals("250 10 2", kept().get("touch4"));
        phone.touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 60, 0), false);
        assertEquals("20 60 3", kept().get("touch4"));
        // A second finger, pointer id 1 at index 1, goes down at (30, 40), and its record is kept
        // under touch8 rather than touch4.
        MotionEvent second = MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, new MotionEvent.PointerProperties[] {pointer(0), pointer(1)},
                new MotionEvent.PointerCoords[] {coords(1, 2), coords(30, 40)}, 0, 0, 1, 1, 0, 0, 0, 0);
        phone.touch(second, false);
        assertEquals("30 40 1", kept().get("touch8"));
        MotionEvent cancel = MotionEvent.obtain(second);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        phone.touch(cancel, false);
        assertEquals("cancelled", kept().get("touch8"));
        // The finger is put down again so that cancelAllTouches below has a live touch to cancel.
        phone.touch(second, false);
        // A hover event is not a touch, and touch() throws for it.
        assertThrows(RuntimeException.class,
                () -> phone.touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0), false));
        phone.cancelAllTouches();
        assertEquals("cancelled", kept().get("touch8"));

        phone.shake();
        AccelerometerEvent tilt = AccelerometerEvent.alloc();
        tilt.x = 0.5f;
        tilt.y = -1f;
        tilt.z = 9.5f;
        phone.accelerometer(tilt);
        bravoro.sbrc.events.MotionEvent motion = bravoro.sbrc.events.MotionEvent.alloc();
        motion.accelerationX = 1;
        motion.orientationW = 16;
        motion.availableData = 5;
        phone.motion(motion);
        phone.sendText("hello");
        assertEquals("1", kept().get("shake"));
        assertEquals("0.5 -1 9.5", kept().get("accelerometer"));
        // Seventeen numbers: accelerationX first, orientationW sixteenth and availableData last,
        // with every field in between still at its allocated zero.
        assertEquals("1 0 0 0 0 0 0 0 0 0 0 0 0 0 0 16 5", kept().get("motion"));
        assertEquals("hello", kept().get("text"));
    }

    private static MotionEvent.PointerProperties pointer(int id) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = id;
        return properties;
    }

    private static MotionEvent.PointerCoords coords(float x, float y) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        return coords;
    }

    @Test
    public void requestsReturnTheEnginesIdsAndResultsGoBack() {
        int list = phone.requestListApps(1000);
        int start = phone.requestStartApp("com.example.game/.Main", 2000);
        int install = phone.requestInstallApp("com.example.game", "http://127.0.0.1:9/game.apk", 3, 3000);
        int cancel = phone.requestCancelInstallApp("com.example.game", 4000);
        int uninstall = phone.requestUninstallApp("com.example.game", 5000);
        // The native side hands out ids 0 to 4 in call order, and each request method returns its
        // id.
        assertEquals(List.of(0, 1, 2, 3, 4), List.of(list, start, install, cancel, uninstall));
        // The kept order is id, package, URL, version code, timeout.
        assertEquals("2 com.example.game http://127.0.0.1:9/game.apk 3 3000", kept().get("requestInstallApp"));
        phone.shareResult(7, 0);
        phone.avatarResult(8, 0, new byte[] {1, 2, 3});
        assertEquals("7 0", kept().get("shareResult"));
        // avatarResult keeps the key, the code and the payload length, 3, but not the bytes.
        assertEquals("8 0 3", kept().get("avatarResult"));
    }

    @Test
    public void reportsFromTheEngineArriveAsTypedValues() throws Exception {
        // Seven values describe the old mode and seven the new one; the fifth and sixth are rows
        // and columns and the last is the landscape flag, so 1x1 becomes a landscape 2x2.
        phone.reportUserInterfaceModeChange((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 1, false,
                (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 2, (byte) 2, true);
        // Type code 3 arrives as kHtmlImage, and the payload comes back as its text.
        phone.reportShareRequest(3, 3, "<b>3</b>".getBytes(), 320, 568);
        // Reason code 4 arrives as kPeerTimeout.
        phone.reportDisconnect(4);
        phone.reportServerAvailable("Living room", 0x7F000001, 47001);
        phone.reportReceivedAppIcon(new byte[] {1, 2}, 0xC0A80102, 80);
        // Each report is recorded before the call returns, in the order the reports were made.
        assertEquals(List.of("mode 1x1 -> 2x2 landscape", "share 3 kHtmlImage <b>3</b> 320x568", "disconnect kPeerTimeout",
                "server Living room " + new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 47001),
                "icon 2 " + new InetSocketAddress(InetAddress.getByName("192.168.1.2"), 80)), phone.calls);
    }
}
