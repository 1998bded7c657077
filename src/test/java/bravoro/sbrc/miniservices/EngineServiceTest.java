/*
 * Tests SbrcService with the app's manager bound in process. Each test binds, installs a Recorder
 * on the manager and connects one phone through Engine. Tests then feed taps, pans and button
 * presses and check the overlay's private views, the binder's service state, the native library's
 * kept values, injected keys and the music volume. Every pan step is followed by a 200 ms idle so
 * that posted work settles before the next step.
 */
package bravoro.sbrc.miniservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import bravoro.sbrc.Recorder;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.StandIn;
import bravoro.sbrc.client.Phone;
import bravoro.sbrc.edgemenu.EdgeMenuService;
import bravoro.sbrc.edgemenu.EdgeServiceProvider;
import bravoro.sbrc.edgemenu.MenuController;
import bravoro.sbrc.edgemenu.RemoteKey;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.TapEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.KeyInjection;

/** The engine service: lifecycle, routing, edge menus and volume, with the app's SbrcManager bound. */
@RunWith(RobolectricTestRunner.class)
public class EngineServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SbrcManager manager = SbrcManager.instance;
    private Bound bound;
    private Recorder client;
    private UUID phone;

    @Before
    public void bind() throws Exception {
        bound = Bound.inProcess(app);
        // The Recorder goes in before the phone connects, so its first recorded call is "connect
        // Ann".
        client = Recorder.install(manager);
        // Only the Phone's random device id is used; the engine is driven through Engine.
        phone = new Phone().device;
        bound.engine.connect(phone, UUID.randomUUID(), "Ann");
    }

    @After
    public void close() {
        bound.close();
    }

    private static Object field(Object owner, String name) {
        return StandIn.field(owner, name);
    }

    private MiniClient engineClient(UUID device) {
        // Reads the binder's private clients registry; a device with no engine-side client gives
        // null.
        return (MiniClient) ((bravoro.sbrc.ClientRegistry) field(bound.binder, "clients")).getClient(device);
    }

    private MenuController overlay() {
        return bound.binder.getServiceState().getOverlay();
    }

    private View view(String name) {
        // Views are read by private field name, so renaming those fields breaks these tests.
        return (View) field(overlay(), name);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void pan(float x, float y, PanState state) {
        bound.engine.pan(phone, x, y, 0, 0, 0, 0, state);
        idle(200);
    }

    /** An edge gesture on the phone: begins at from, moves to to, and ends there. */
    private void edgeGesture(float fromX, float toX, float toY) {
        // The gesture starts at y = 284, half the phone's 568-pixel height.
        pan(fromX, 284, PanState.kBegin);
        pan(toX, toY, PanState.kMove);
        pan(toX, toY, PanState.kEnd);
    }

    private static RightMenu menu(int id, RemoteKey key) {
        // Fields are written in the order RightMenu.CREATOR reads them: the id, then the key
        // ordinal only when a key is given.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(id);
        if (key != null) {
            parcel.writeInt(key.ordinal());
        }
        // Rewinding is needed because reads would otherwise start at the end of the written data.
        parcel.setDataPosition(0);
        RightMenu menu = RightMenu.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return menu;
    }

    private int musicVolume() {
        return ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void theServiceStartsTheEngineAndKeepsItsStateAcrossPause() throws Exception {
        SbrcService service = bound.service.get();
        assertEquals("Plane", StandIn.of(bound.binder).get("publish"));
        // Binding alone has already published the service and set its metadata in the native
        // library.
        assertEquals("1280 720 160 0", StandIn.of(bound.binder).get("metadata"));
        assertTrue(((FrameLayout) field(overlay(), "container")).isAttachedToWindow());
        WifiManager.MulticastLock lock = (WifiManager.MulticastLock) field(service, "multicastLock");
        assertTrue(lock.isHeld());
        assertSame(bound.binder, service.onBind(new Intent()));
        assertNotNull(bound.binder.getCallback());

        manager.subscribe(0x22);
        // Pausing turns network traffic off and changes the kept subscription; resuming restores
        // traffic to 1 and sends a different subscription.
        manager.pause();
        assertEquals("0", StandIn.of(bound.binder).get("networkTraffic"));
        assertEquals("8 2", StandIn.of(bound.binder).get("subscribe"));
        manager.resume();
        assertEquals("1", StandIn.of(bound.binder).get("networkTraffic"));
        assertEquals("42 1", StandIn.of(bound.binder).get("subscribe"));

        bound.service.destroy();
        // Destroying the service zeroes the binder's native handle and releases the multicast
        // lock.
        assertEquals(0, bound.binder.nativeHandle);
        assertFalse(lock.isHeld());
        // The service is created again so that close() in @After has one to destroy.
        bound.service.get().onCreate();
    }

    @Test
    public void reportsGoToTheEnginesClientFirstAndThenToTheApp() {
        MiniClient mini = engineClient(phone);
        assertNotNull(mini);
        assertEquals("connect Ann", client.calls.get(0));
        bound.engine.tap(phone, 1, 1);
        assertNotNull(client.last(TapEvent.class, phone));
        pan(160, 284, PanState.kBegin);
        assertEquals(160f, client.last(PanEvent.class, phone).x, 0);
        pan(160, 284, PanState.kEnd);

        int before = client.events.size();
        // A pan starting at x = 5, by the left edge, is taken by the engine's client, which
        // becomes active, and the app receives no events for it.
        pan(5, 284, PanState.kBegin);
        assertTrue(mini.isActive());
        pan(40, 284, PanState.kMove);
        assertEquals(before, client.events.size());
        pan(40, 284, PanState.kEnd);

        UUID user = UUID.randomUUID();
        // An identity update changes the manager's record but keeps the same engine-side client.
        bound.engine.identityUpdate(phone, user, "Bea");
        assertEquals(user, manager.identity(phone).userId);
        assertSame(mini, engineClient(phone));
        // Reason 0 arrives as kPeerDisconnect, and the app is told under the newest name, Bea.
        bound.engine.disconnect(phone, 0);
        assertNull(engineClient(phone));
        assertEquals("disconnect Bea kPeerDisconnect", client.calls.get(client.calls.size() - 1));
    }

    @Test
    public void theLeftMenuCommitsHomeBackAndVolume() {
        pan(5, 284, PanState.kBegin);
        assertEquals(1f, view("normalMenu").getAlpha(), 0);
        // Moving 100 right and 100 up from the edge focuses Home, and ending there starts the home
        // activity.
        pan(105, 184, PanState.kMove);
        assertEquals(View.VISIBLE, view("homeFocus").getVisibility());
        pan(105, 184, PanState.kEnd);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // A straight 150-pixel drag to the right commits Back, which shows up as the last injected
        // key.
        edgeGesture(5, 155, 284);
        assertEquals(Integer.valueOf(KeyEvent.KEYCODE_BACK), KeyInjection.KEYS.get(KeyInjection.KEYS.size() - 1));

        // Going 100 right and 100 down switches the service state to volume mode.
        edgeGesture(5, 105, 384);
        assertTrue(bound.binder.getServiceState() instanceof EdgeServiceProvider);
    }

    @Test
    public void theRightMenuFollowsTheAppsChoice() {
        // From the right edge, 5 pixels inside the 320 width, a 150-pixel drag left injects the
        // menu key while no right menu has been set.
        edgeGesture(315, 165, 284);
        assertEquals(Integer.valueOf(KeyEvent.KEYCODE_MENU), KeyInjection.KEYS.get(KeyInjection.KEYS.size() - 1));

        // With menu id 0 and no key, and after 300 ms for the change to apply, the right-edge pan
        // goes to the app and the panel stays transparent.
        manager.setRightMenu(menu(0, null));
        idle(300);
        pan(315, 284, PanState.kBegin);
        assertEquals(0f, view("rightMenu").getAlpha(), 0);
        assertEquals(PanState.kBegin, client.last(PanEvent.class, phone).state);
        pan(315, 284, PanState.kEnd);

        // Menu id 2 with kSuperDefinition shows the resolution panel, labelled top to bottom
        // super, high and standard definition.
        manager.setRightMenu(menu(2, RemoteKey.kSuperDefinition));
        pan(315, 284, PanState.kBegin);
        ViewGroup panel = (ViewGroup) view("rightMenu");
        assertEquals("bravoro_sbrc_menu_resolution_right_menu", panel.getTag());
        assertEquals(1f, panel.getAlpha(), 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof TextView) {
                labels.add(((TextView) panel.getChildAt(i)).getText().toString());
            }
        }
        // Labels are resolved by resource name, so the check follows whatever text the app's
        // strings hold.
        assertEquals(List.of(app.getString(app.getResources().getIdentifier("super_definition", "string", app.getPackageName())),
                app.getString(app.getResources().getIdentifier("high_definition", "string", app.getPackageName())),
                app.getString(app.getResources().getIdentifier("standard_definition", "string", app.getPackageName()))),
                labels);
        FrameLayout.LayoutParams selected = (FrameLayout.LayoutParams) view("selectorView").getLayoutParams();
        assertEquals(150, selected.rightMargin);
        assertEquals(190, selected.bottomMargin);
        pan(315, 284, PanState.kEnd);
    }

    @Test
    public void volumeModeTurnsDragsIntoVolumeStepsUntilTheBarHides() {
        edgeGesture(5, 105, 384);
        assertTrue(bound.binder.getServiceState() instanceof EdgeServiceProvider);
        assertTrue(engineClient(phone) instanceof EdgeMenuService);
        assertEquals(View.VISIBLE, view("volumePanel").getVisibility());
        int volume = musicVolume();
        pan(160, 284, PanState.kBegin);
        // Dragging 40 pixels down in volume mode raises the music volume.
        pan(160, 324, PanState.kMove);
        assertTrue(musicVolume() > volume);
        pan(160, 324, PanState.kEnd);
        // Two seconds after the drag ends, the bar hides and both the service state and the
        // phone's client go back to the plain classes.
        idle(2000);
        assertEquals(View.GONE, view("volumePanel").getVisibility());
        assertEquals(MiniClientFactory.class, bound.binder.getServiceState().getClass());
        assertEquals(MiniClient.class, engineClient(phone).getClass());
    }

    @Test
    public void thePhonesVolumeKeysMoveTheMusicStreamAndShowTheBarForTwoSeconds() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int start = musicVolume();
        bound.engine.buttonPress(phone, (byte) 0);
        // Button codes 0 and 1 leave the volume bar hidden.
        bound.engine.buttonPress(phone, (byte) 1);
        idle(100);
        assertEquals(View.GONE, view("volumePanel").getVisibility());
        for (int i = 0; i < 8; i++) {
            bound.engine.buttonPress(phone, (byte) 3);
            idle(10);
        }
        // Each code-3 press adds 5 on a 0 to 192 scale, so eight presses add 40. With max 15 and
        // start 7: 192 * 7 / 15 = 89, plus 40 is 129, and 129 * 15 / 192 = 10.
        assertEquals((192 * start / max + 40) * max / 192, musicVolume());
        idle(1900);
        // About two seconds after the presses the bar is still shown, and within 200 ms more it
        // hides.
        assertEquals(View.VISIBLE, view("volumePanel").getVisibility());
        idle(200);
        assertEquals(View.GONE, view("volumePanel").getVisibility());
        bound.engine.buttonPress(phone, (byte) 2);
        idle(100);
        // Code 2 takes back one step of 5: in the same example 89 + 35 = 124, and 124 * 15 / 192 =
        // 9.
        assertEquals((192 * start / max + 35) * max / 192, musicVolume());
    }

    @Test
    public void aVolumeKeyDuringVolumeModeKeepsTheWayBack() {
        edgeGesture(5, 105, 384);
        assertTrue(bound.binder.getServiceState() instanceof EdgeServiceProvider);
        // A volume key during volume mode does not hold the mode: after 2.1 s the state is back to
        // MiniClientFactory.
        bound.engine.buttonPress(phone, (byte) 3);
        idle(2100);
        assertEquals(MiniClientFactory.class, bound.binder.getServiceState().getClass());
    }
}
