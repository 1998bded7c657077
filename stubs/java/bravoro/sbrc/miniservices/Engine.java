/*
 * Stand-in for the native remote-control engine's calls into Java (the engine is a device and
 * network engine that is not rebuilt): each method makes the report that the engine makes when a
 * phone connects, gestures or answers, from a background thread as the engine does, and waits for
 * it to return.
 */
package bravoro.sbrc.miniservices;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bravoro.sbrc.events.PanState;

import java.util.UUID;

public final class Engine {
    public final ServiceNativeBinder binder;

    public Engine(ServiceNativeBinder binder) {
        this.binder = binder;
    }

    public static Engine of(SbrcService service) {
        return new Engine((ServiceNativeBinder) service.onBind(null));
    }

    public void connect(UUID device, UUID user, String nickname) {
        run(() -> binder.reportConnect(hi(device), lo(device), hi(user), lo(user), nickname));
    }

    public void identityUpdate(UUID device, UUID user, String nickname) {
        run(() -> binder.reportIdentityUpdate(hi(device), lo(device), hi(user), lo(user), nickname));
    }

    public void disconnect(UUID device, int reason) {
        run(() -> binder.reportDisconnect(hi(device), lo(device), reason));
    }

    public void tap(UUID device, int taps, int fingers) {
        run(() -> binder.reportTap(hi(device), lo(device), taps, fingers));
    }

    public void pan(UUID device, float x, float y, float dx, float dy, float relX, float relY, PanState state) {
        run(() -> binder.reportPan(hi(device), lo(device), x, y, dx, dy, relX, relY, 1, 1, state.ordinal()));
    }

    public void swipe(UUID device, int taps, int fingers, float angle, int state) {
        run(() -> binder.reportSwipe(hi(device), lo(device), taps, fingers, angle, state));
    }

    public void shake(UUID device) {
        run(() -> binder.reportShake(hi(device), lo(device)));
    }

    public void accelerometer(UUID device, float x, float y, float z) {
        run(() -> binder.reportAccelerometer(hi(device), lo(device), x, y, z));
    }

    public void motion(UUID device, float[] v, byte available) {
        run(() -> binder.reportMotion(hi(device), lo(device), v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], v[12], v[13], v[14], v[15], available));
    }

    public void edgeSwipe(UUID device, int from, int to) {
        run(() -> binder.reportEdgeSwipe(hi(device), lo(device), from, to));
    }

    public void longPress(UUID device, int taps, int fingers) {
        run(() -> binder.reportLongPress(hi(device), lo(device), taps, fingers));
    }

    public void transform(UUID device, int x, int y, float angle, int shortRadius, int longRadius, int fingers, int state) {
        run(() -> binder.reportTransform(hi(device), lo(device), x, y, angle, shortRadius, longRadius, fingers, state));
    }

    public void asyncResponse(int requestId, int status, int detail, byte[] data, UUID device) {
        run(() -> binder.reportAsyncResponse(requestId, status, detail, data, hi(device), lo(device)));
    }

    public void buttonPress(UUID device, byte code) {
        run(() -> binder.reportButtonPress(hi(device), lo(device), code));
    }

    public void installApp(UUID device, int requestId, String packageName, int version, String url) {
        run(() -> binder.reportInstallApp(hi(device), lo(device), requestId, packageName, version, url));
    }

    public void cancelInstallApp(UUID device, int requestId, String packageName) {
        run(() -> binder.reportCancelInstallApp(hi(device), lo(device), requestId, packageName));
    }

    public void screenshot(UUID device, int requestId) {
        run(() -> binder.reportScreenshot(hi(device), lo(device), requestId));
    }

    public void listApps(UUID device, int requestId) {
        run(() -> binder.reportListApps(hi(device), lo(device), requestId, false));
    }

    public void appIcon(UUID device, int requestId, String packageName) {
        run(() -> binder.reportGetAppIcon(hi(device), lo(device), requestId, packageName, (short) 48));
    }

    public void media(UUID device, int requestId, String media) {
        run(() -> binder.reportMedia(hi(device), lo(device), requestId, media));
    }

    public void startApp(UUID device, int requestId, String packageName) {
        run(() -> binder.reportStartApp(hi(device), lo(device), requestId, packageName));
    }

    public void uninstallApp(UUID device, int requestId, String packageName) {
        run(() -> binder.reportUninstallApp(hi(device), lo(device), requestId, packageName));
    }

    private static long hi(UUID id) {
        return id.getMostSignificantBits();
    }

    private static long lo(UUID id) {
        return id.getLeastSignificantBits();
    }

    /** Runs a report on the engine's thread and waits for it; an exception it throws is rethrown. */
    public static void run(Runnable report) {
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                report.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "sbrc-engine");
        thread.start();
        try {
            // The main thread keeps running while the engine waits on it, as on the device.
            thread.join(20);
            while (thread.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                thread.join(5);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("engine report failed", failure[0]);
        }
    }
}
