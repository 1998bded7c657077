/*
 * The start of the program in its host (Robolectric stands in for the Android TV): binds the app's
 * engine service (with the libsbrc stand-in), starts AndroidLauncher, draws frames and presses
 * the remote's keys, and prints what the game shows: guide, menu, a round played with the D-pad
 * until a bullet hits, the name prompt, and the game-over screen with the rank that the ranking
 * stand-in answers. Run it with the README's start command.
 */
package stubs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.bravoro.game.plane.android.GameOverScreen;
import com.bravoro.game.plane.android.InfoMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        try (RankingServer ranking = RankingServer.start()) {
            Host host = Host.start();
            show(host, Gdx.app.getType() + " app started");
            host.press(KeyEvent.KEYCODE_ENTER);
            host.seconds(0.5);
            show(host, "Enter on the guide");
            host.press(KeyEvent.KEYCODE_ENTER);
            host.seconds(0.5);
            show(host, "Enter on the menu");
            host.keyDown(KeyEvent.KEYCODE_DPAD_LEFT);
            host.until(GameOverScreen.class, 16);
            host.keyUp(KeyEvent.KEYCODE_DPAD_LEFT);
            host.idle();
            show(host, "D-pad left until a bullet hits");
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("[start] the game asks: " + ShadowAlertDialog.getLatestDialog().isShowing());
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            host.frames(3);
            // The score goes to the ranking server on a thread of the game's own.
            for (int i = 0; i < 200 && ranking.top().equals("[]"); i++) {
                Thread.sleep(10);
            }
            System.out.println("[start] time " + String.format("%.2f", InfoMenu.times) + " s, title " + InfoMenu.name
                    + ", name " + Gdx.app.getPreferences("info").getString("name"));
            System.out.println("[start] ranking stand-in at " + ranking.url() + " answers: " + ranking.top());
            host.close();
        }
    }

    private static void show(Host host, String step) {
        Screen screen = host.screen();
        System.out.println("[start] " + step + ": the app shows " + screen.getClass().getSimpleName());
    }
}
