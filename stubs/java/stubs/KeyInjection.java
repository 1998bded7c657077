/*
 * Stand-in for the TV's input injection (a device service that Robolectric does not run): keeps
 * the key events that the app injects, in the order injected, for the host's reader. Registered
 * for every test in robolectric.properties; the rest of the input manager stays Robolectric's.
 */
package stubs;

import android.hardware.input.InputManagerGlobal;
import android.view.InputEvent;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;

@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class KeyInjection extends ShadowInputManagerGlobal {
    /** The key codes injected so far, a down and an up for each press. */
    public static final List<Integer> KEYS = new CopyOnWriteArrayList<>();

    /**
     * Unlike the framework, which dispatches the event, this only records key-down codes and
     * always answers true.
     */
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        if (event instanceof KeyEvent && ((KeyEvent) event).getAction() == KeyEvent.ACTION_DOWN) {
            KEYS.add(((KeyEvent) event).getKeyCode());
        }
        return true;
    }
}
