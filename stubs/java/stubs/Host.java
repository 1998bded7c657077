/*
 * Stand-in for the Android TV host and its GL thread (Robolectric is the host here; the renderer is
 * the Renderer stand-in): builds the app's engine service and binds it as the app's own engine,
 * starts AndroidLauncher, and draws frames, presses keys and pauses the activity as the device
 * would.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bravoro.game.plane.android.AndroidLauncher;
import com.bravoro.game.plane.android.PlaneTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.miniservices.Engine;
import bravoro.sbrc.miniservices.SbrcService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public final class Host {
    public static final String ENGINE_ACTION = "bravoro.sbrc.services.SbrcService";
    public static final long FRAME_MILLIS = 16;

    private static final Field LAST_FRAME_TIME = field("lastFrameTime");
    private static final Field PAUSE = field("pause");
    private static final Field DESTROY = field("destroy");

    public final ServiceController<SbrcService> service;
    public final Engine engine;
    public final ActivityController<AndroidLauncher> launcher;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;

    private Host(ServiceController<SbrcService> service, ActivityController<AndroidLauncher> launcher) {
        this.service = service;
        this.engine = Engine.of(service.get());
        this.launcher = launcher;
        this.activity = launcher.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
    }

    /** Starts the engine service, binds it as the app's own engine and starts the launcher. */
    public static Host start() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SbrcService> service = Robolectric.buildService(SbrcService.class).create();
        bindEngine(app, service.get().onBind(new Intent(ENGINE_ACTION)));
        Host host = new Host(service, Robolectric.buildActivity(AndroidLauncher.class).setup());
        host.idle();
        host.graphics.onSurfaceCreated(Renderer.GL10_STAND_IN, null);
        Gdx.gl = Gdx.gl20 = Renderer.GL20_STAND_IN;
        // The surface is always 1280 by 720 here, whatever size a device would report, and the
        // tests rely on these bounds.
        host.graphics.onSurfaceChanged(Renderer.GL10_STAND_IN, 1280, 720);
        host.frames(1);
        return host;
    }

    /** The two outside engines do not bind; the app's own engine binds to the given binder. */
    public static void bindEngine(Application app, IBinder binder) {
        ShadowApplication shadow = shadowOf(app);
        for (String outside : new String[] {"tv.normal.services", "bravoro.sbrc.services"}) {
            String action = outside.equals("tv.normal.services") ? "tv.normal.services.SbrcService" : ENGINE_ACTION;
            ComponentName name = new ComponentName(outside, action);
            shadow.setComponentNameAndServiceForBindServiceForIntent(engineIntent(outside, action), name, null);
            shadow.declareComponentUnbindable(name);
        }
        shadow.setComponentNameAndServiceForBindServiceForIntent(engineIntent(app.getPackageName(), ENGINE_ACTION),
                new ComponentName(app, SbrcService.class), binder);
    }

    /** The intent SbrcManager binds an engine with. */
    public static Intent engineIntent(String packageName, String action) {
        return new Intent(action).addCategory(action).setPackage(packageName);
    }

    public PlaneTest game() {
        return (PlaneTest) Gdx.app.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Runs what is due on the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the clock run frame by frame, drawing each frame as the GL thread does; each frame
     * takes FRAME_MILLIS of the game's time, whatever the real time.
     */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
            try {
                // Backdating lastFrameTime makes libGDX's AndroidGraphics measure every frame as
                // 16 ms, where on a device the delta is the real time since the previous frame.
                LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - FRAME_MILLIS * 1_000_000L);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            graphics.onDrawFrame(Renderer.GL10_STAND_IN);
        }
    }

    /** Draws frames until the game shows a screen of the given type, at most the given seconds. */
    public <T extends Screen> T until(Class<T> screen, double seconds) {
        for (int i = 0; i < seconds * 1000 / FRAME_MILLIS && !screen.isInstance(screen()); i++) {
            frames(1);
        }
        idle();
        return screen.cast(screen());
    }

    /** Draws frames for about the given number of seconds. */
    public void seconds(double seconds) {
        frames((int) Math.ceil(seconds * 1000 / FRAME_MILLIS));
    }

    public void keyDown(int keyCode) {
        key(KeyEvent.ACTION_DOWN, keyCode);
    }

    public void keyUp(int keyCode) {
        key(KeyEvent.ACTION_UP, keyCode);
    }

    private void key(int action, int keyCode) {
        View view = graphics.getView();
        ((View.OnKeyListener) Gdx.input).onKey(view, keyCode, new KeyEvent(action, keyCode));
    }

    /** Presses a key for one frame. */
    public void press(int keyCode) {
        keyDown(keyCode);
        frames(1);
        keyUp(keyCode);
        frames(1);
    }

    /** Pauses the activity, drawing the frame that acknowledges the pause as the GL thread does. */
    public void pause() {
        withGlThread(launcher::pause);
    }

    public void resume() {
        launcher.resume();
        idle();
    }

    /** The phones leave; the activity finishes and is destroyed, then the engine service. */
    public void close() {
        for (UUID device : SbrcManager.instance.allClientIds()) {
            engine.disconnect(device, DisconnectReason.kLocalDisconnect.ordinal());
        }
        activity.finish();
        withGlThread(() -> launcher.pause().stop().destroy());
        service.destroy();
        idle();
    }

    private static Field field(String name) {
        try {
            Field field = AndroidGraphics.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private void withGlThread(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                try {
                    // AndroidGraphics pauses and destroys by setting a flag and waiting for the
                    // render thread to draw a frame; this thread draws only while such a flag is
                    // set, not continuously like a device's GL thread.
                    if (PAUSE.getBoolean(graphics) || DESTROY.getBoolean(graphics)) {
                        graphics.onDrawFrame(Renderer.GL10_STAND_IN);
                    }
                    Thread.sleep(1);
                } catch (IllegalAccessException | InterruptedException e) {
                    return;
                }
            }
        }, "GLThread stand-in");
        glThread.start();
        try {
            lifecycle.run();
        } finally {
            done.set(true);
        }
        idle();
    }
}
