/*
 * The start of the program in its host (Robolectric stands in for the Android TV): binds the app's
 * engine service (with the libsbrc stand-in), starts AndroidLauncher, draws frames and presses
 * Enter as the remote would, and prints what the game shows. Run it with the README's start
 * command.
 */
package stubs;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Host host = Host.start();
        show(host);
        host.press(KeyEvent.KEYCODE_ENTER);
        host.seconds(0.5);
        show(host);
        host.close();
    }

    private static void show(Host host) {
        System.out.println("[start] " + Gdx.app.getType() + " app shows " + host.screen().getClass().getSimpleName());
    }
}
