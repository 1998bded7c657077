/*
 * A test SbrcClient that gives itself a random device id and a 320x568 screen when it is built. It
 * turns each engine callback into one short line in calls, so tests can compare the exact
 * sequence. The static RUNNING list keeps every phone reachable until quit() removes it.
 */
package bravoro.sbrc.client;

import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.ShareType;
import bravoro.sbrc.UserInterfaceMode;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** A phone app's part: an SbrcClient with a device id and a portrait screen, recording its callbacks. */
public class Phone extends SbrcClient {
    /** The phones whose app still runs: their clients stay referred to until they quit. */
    private static final List<Phone> RUNNING = new CopyOnWriteArrayList<>();
    public final UUID device = UUID.randomUUID();
    /**
     * A thread-safe list, so callbacks can append while a test reads it without a lock.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    public Phone() {
        setDeviceId(device);
        // Width is below height here; PhoneTest expects a landscape size to be rejected and this
        // one to stay kept as "320 568".
        setScreenSize(320, 568);
        RUNNING.add(this);
    }

    /** The phone app quits: nothing refers to its client any more. */
    public void quit() {
        RUNNING.remove(this);
    }

    @Override
    protected void onVibrate() {
        calls.add("vibrate");
    }

    @Override
    protected void onUserInterfaceModeChange(UserInterfaceMode fromMode, UserInterfaceMode toMode) {
        // For example, a 1x1 mode changing to a landscape 2x2 one gives "mode 1x1 -> 2x2
        // landscape".
        calls.add("mode " + fromMode.rows + "x" + fromMode.columns + " -> " + toMode.rows + "x" + toMode.columns
                + (toMode.isLandscape ? " landscape" : ""));
    }

    @Override
    protected void onAvatarRequest(int key, int host, int port, int size) {
        // Only the key is recorded; host, port and size are dropped.
        calls.add("avatar " + key);
    }

    @Override
    protected void onShareRequest(int key, ShareType type, byte[] payload, int width, int height) {
        // The payload is decoded with the platform default charset, so tests pass plain ASCII
        // text.
        calls.add("share " + key + " " + type + " " + new String(payload) + " " + width + "x" + height);
    }

    @Override
    protected void onConnect() {
        calls.add("connect");
    }

    @Override
    protected void onDisconnect(DisconnectReason reason) {
        calls.add("disconnect " + reason);
    }

    @Override
    protected void onServerAvailable(String nickname, InetSocketAddress host) {
        calls.add("server " + nickname + " " + host);
    }

    @Override
    protected void onAsyncResponse(int key, int errorCode, Object reply) {
        // Only the key and error code are recorded, not the reply object.
        calls.add("response " + key + " " + errorCode);
    }

    @Override
    protected void onReceiveAppIcon(byte[] iconBytes, InetSocketAddress server) {
        // Only the icon's byte length is recorded, not its contents.
        calls.add("icon " + iconBytes.length + " " + server);
    }

    @Override
    protected void onToggleAccelerometer(boolean enable) {
        calls.add("accelerometer " + enable);
    }

    @Override
    protected void onToggleMotionDetector(boolean enable) {
        calls.add("motion " + enable);
    }

    @Override
    protected void onToggleShakeDetector(boolean enable) {
        calls.add("shake " + enable);
    }
}
