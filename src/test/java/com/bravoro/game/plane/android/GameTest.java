package com.bravoro.game.plane.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import bravoro.sbrc.StandIn;
import bravoro.sbrc.client.Phone;
import bravoro.sbrc.events.PanState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Host;
import stubs.RankingServer;

/** The game's jobs, played from the launcher with keys and phones. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Host host;

    @Before
    public void start() {
        // Seeds libGDX's shared random generator so any randomness drawn from it repeats from run
        // to run.
        MathUtils.random.setSeed(7);
        host = Host.start();
    }

    @After
    public void close() {
        host.close();
    }

    private void toMenu() {
        host.press(KeyEvent.KEYCODE_ENTER);
        // Half a second is 32 frames, enough for the switch to the menu to finish before the
        // check.
        host.seconds(0.5);
        assertTrue(host.screen() instanceof MenuScreen);
    }

    private GameScreen keyRound() {
        toMenu();
        // Centre on the D-pad starts a key round; until draws at most 2 s (125 frames) and returns
        // as soon as the game screen shows.
        host.press(KeyEvent.KEYCODE_DPAD_CENTER);
        return host.until(GameScreen.class, 2);
    }

    /** A phone with a portrait screen connects; its nickname is its user's. */
    private UUID phone(String nickname) {
        UUID device = new Phone().device;
        host.engine.connect(device, UUID.randomUUID(), nickname);
        // One frame lets the connect report reach the game before the caller uses the phone.
        host.frames(1);
        return device;
    }

    private GameScreen phoneRound(UUID device) {
        // A single one-finger tap, the same gesture that restarts a round from the game-over
        // screen.
        host.engine.tap(device, 1, 1);
        return host.until(GameScreen.class, 2);
    }

    /** Plays for about the given seconds with the plane kept armored, so that no bullet ends the round. */
    private void armored(GameScreen game, double seconds) {
        // Frames are counted as seconds*1000/16, so 1.9 s gives 119 frames and 7.2 s gives 450.
        for (int i = 0; i < seconds * 1000 / Host.FRAME_MILLIS; i++) {
            // Armor and its show counter are reset before every frame, so the armor never runs out
            // inside the loop.
            game.plane.setArmor(true);
            game.plane.setShowArmorTimes(0);
            host.frames(1);
        }
    }

    /** A pan in the middle of the phone's screen. */
    private void pan(UUID device, float dx, float dy, PanState state) {
        // 160, 284 is the middle of a 320 by 568 portrait screen, the phone size the pan scaling
        // and the share request reflect.
        host.engine.pan(device, 160, 284, dx, dy, 0, 0, state);
    }

    private static List<Bullets> bullets(GameScreen game) {
        List<Bullets> bullets = new ArrayList<>();
        // Stage order is add order, so the last entry is the newest bullet, which the mode test
        // relies on.
        for (Actor actor : game.stage.getActors()) {
            if (actor instanceof Bullets) {
                bullets.add((Bullets) actor);
            }
        }
        return bullets;
    }

    /** Plays until the game is over, at most the given seconds. */
    private GameOverScreen untilGameOver(double seconds) {
        return host.until(GameOverScreen.class, seconds);
    }

    private static void answerNamePrompt(String name) {
        // A null name cancels with the negative button; otherwise the name is typed into the
        // dialog's focused text field before the positive button is clicked.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        if (name == null) {
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.content).getRootView()
                    .findFocus()).setText(name);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void keysGoFromTheGuideThroughTheMenuToARoundWithNoPlayerPhone() {
        GameScreen game = keyRound();
        // A key round has no owning phone, so neither the screen nor the plane carries an id.
        assertNull(game.uuid);
        assertNull(game.plane.getUuid());
    }

    @Test
    public void aPhoneTapOnTheMenuStartsARoundForThatPhone() {
        UUID device = phone("Ann");
        assertTrue(host.screen() instanceof MenuScreen);
        GameScreen game = phoneRound(device);
        assertEquals(device.toString(), game.uuid);
    }

    @Test
    public void theDpadMovesThePlaneByFourAFrameInsideTheScreen() {
        GameScreen game = keyRound();
        float x = game.plane.getX();
        float y = game.plane.getY();
        host.keyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.frames(1);
        // One frame with right held moves exactly 4 units; up raises y, as in libGDX's y-up
        // coordinates.
        assertEquals(x + 4, game.plane.getX(), 0.001);
        host.keyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.keyDown(KeyEvent.KEYCODE_DPAD_UP);
        host.frames(1);
        assertEquals(y + 4, game.plane.getY(), 0.001);
        // 150 frames at 4 a frame would climb 600 more, past the 720-high screen, so y ends
        // clamped at 720 minus the plane's height.
        host.frames(150);
        host.keyUp(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(720 - game.plane.getHeight(), game.plane.getY(), 0.001);
    }

    @Test
    public void onlyThePlayerPhonesPansSteerThePlane() {
        UUID player = phone("Ann");
        UUID other = phone("Bob");
        GameScreen game = phoneRound(player);
        float x = game.plane.getX();
        float y = game.plane.getY();
        // Pans from a connected phone that is not the round's player leave the plane where it was.
        pan(other, 0, 0, PanState.kBegin);
        pan(other, 10, 20, PanState.kMove);
        host.frames(1);
        assertEquals(x, game.plane.getX(), 0.001);
        pan(player, 0, 0, PanState.kBegin);
        pan(player, 10, 20, PanState.kMove);
        host.frames(1);
        // Axes swap for the portrait phone: dy drives x and dx drives y, each scaled by screen
        // over phone size, 1280/568 ≈ 2.2535212 and 720/320 = 2.25, so a (10, 20) move gives
        // +45.07 in x and +22.5 in y.
        assertEquals(x + 20 * 2.2535212f, game.plane.getX(), 0.01);
        assertEquals(y + 10 * 2.25f, game.plane.getY(), 0.01);
        assertEquals("Ann", game.name);
        // With no new pan, the last move keeps applying each frame; 40 × 45 ≈ 1800 overshoots
        // 1280, so x ends at the right edge.
        host.frames(40);
        assertEquals(1280 - game.plane.getWidth(), game.plane.getX(), 0.001);
        // After kEnd the plane stops, so two frames in a row leave y unchanged.
        pan(player, 0, 0, PanState.kEnd);
        host.frames(1);
        float stopped = game.plane.getY();
        host.frames(1);
        assertEquals(stopped, game.plane.getY(), 0.001);
    }

    @Test
    public void fiftyBulletsComeFromTheEdgesThenOneEveryFourFramesAfterTwoSeconds() {
        GameScreen game = keyRound();
        // One frame spawns the opening 50 bullets, each starting outside the 1280 by 720 screen.
        host.frames(1);
        List<Bullets> first = bullets(game);
        assertEquals(50, first.size());
        for (Bullets bullet : first) {
            Vector2 from = new Vector2(bullet.getCircle().x, bullet.getCircle().y);
            assertTrue("from an edge: " + from, from.x < 0 || from.x > 1280 || from.y < 0 || from.y > 720);
        }
        // 1 + 119 frames is 1.92 s, still short of two seconds, so no bullet has been added yet.
        armored(game, 1.9);
        assertEquals(50, bullets(game).size());
        // 38 more frames reach about 2.53 s; the 0.53 s past the mark is about 33 frames, one
        // bullet per four frames gives about 8, and 8 to 10 allows for where the count starts.
        armored(game, 0.6);
        int added = bullets(game).size() - 50;
        assertTrue("added " + added, added >= 8 && added <= 10);
    }

    @Test
    public void everySevenSecondsARandomModeSetsTheSpeedOfNewBulletsForSevenSeconds() {
        GameScreen game = keyRound();
        host.frames(1);
        Bullets firstBullet = bullets(game).get(0);
        // 450 frames (7.2 s) pass the first seven-second mark, so the label shows the chosen mode.
        armored(game, 7.2);
        String mode = game.label.getText().toString();
        armored(game, 0.3);
        List<Bullets> now = bullets(game);
        // Bullets added during the next 19 frames take the mode's speed: 4 or 1 for the two label
        // texts, 3 otherwise.
        float speed = now.get(now.size() - 1).getSpeed();
        assertEquals(mode.equals("疯狂的子弹！") ? 4f : mode.equals("缓慢的子弹！") ? 1f : 3f, speed, 0);
        // Seven more seconds (438 frames, about 14.5 s in all) end the mode and clear the label;
        // the opening bullet has left the stage by then.
        armored(game, 7);
        assertEquals("", game.label.getText().toString());
        assertNull(firstBullet.getStage());
    }

    @Test
    public void thePropGivesFourSecondsOfArmorAndAnotherComesSixSecondsAfterThePickup() {
        GameScreen game = keyRound();
        host.frames(1);
        Props prop = game.prop;
        // Moving the prop onto the plane makes the next frame count as a pickup.
        prop.pos.set(game.plane.getX(), game.plane.getY());
        host.frames(1);
        assertTrue(game.plane.isArmor());
        assertNull(prop.getStage());
        Vector2 at = new Vector2(game.plane.getCirclePlane().x, game.plane.getCirclePlane().y);
        // A bullet placed on the plane's circle and heading right would hit at once without armor,
        // so the screen staying the game shows the armor holds.
        game.stage.addActor(new Bullets(at, new Vector2(at.x + 1, at.y)));
        // 3.9 s is 244 frames and 0.2 s is 13, so armor is still on at 3.90 s after pickup and off
        // by 4.11 s.
        host.seconds(3.9);
        assertTrue(host.screen() == game && game.plane.isArmor());
        host.seconds(0.2);
        assertFalse(game.plane.isArmor());
        // Armor is set again by hand so the round survives until the next prop is due.
        game.plane.setArmor(true);
        game.plane.setShowArmorTimes(-10);
        // 113 more frames bring the time since pickup to about 5.92 s, before the six-second
        // respawn; 13 more reach 6.13 s, after it.
        host.seconds(1.8);
        assertSame(prop, game.prop);
        host.seconds(0.2);
        assertNotSame(prop, game.prop);
        assertNotNull(game.prop.getStage());
    }

    @Test
    public void aHitEndsAKeyRoundWhichAsksOnceForTheName() {
        GameScreen game = keyRound();
        // Without armor a bullet ends the round within 10 s, and game over records the round's
        // showtime.
        GameOverScreen over = untilGameOver(10);
        assertEquals(game.showtime, over.time, 0);
        answerNamePrompt("Zed");
        host.frames(1);
        // InfoMenu's static fields take the time and a rating chosen by whether the round lasted
        // under 5 s.
        assertEquals(game.showtime, InfoMenu.times, 0);
        assertEquals(game.showtime < 5 ? "手残党" : "弱爆了", InfoMenu.name);
        // The answered name is kept in the "info" preferences and shown on this screen.
        assertEquals("Zed", Gdx.app.getPreferences("info").getString("name"));
        assertEquals("Zed", over.usernames);

        // Enter starts another key round; reset() clears the old dialog, so a new one would be
        // seen, but with a name stored the next game over asks nothing and reuses it.
        host.press(KeyEvent.KEYCODE_ENTER);
        ShadowAlertDialog.reset();
        GameOverScreen next = untilGameOver(10);
        assertNotSame(over, next);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Zed", next.usernames);
    }

    @Test
    public void aCancelledOrEmptyNameIsStoredAsNoName() {
        keyRound();
        GameOverScreen over = untilGameOver(10);
        // An empty answer is stored and shown as 无名, the same as a cancel below.
        answerNamePrompt("");
        host.frames(1);
        assertEquals("无名", over.usernames);
        assertEquals("无名", Gdx.app.getPreferences("info").getString("name"));

        // Clearing the stored name makes the next key round ask again, since a stored name skips
        // the prompt.
        Gdx.app.getPreferences("info").putString("name", "").flush();
        host.press(KeyEvent.KEYCODE_ENTER);
        over = untilGameOver(10);
        answerNamePrompt(null);
        host.frames(1);
        assertEquals("无名", over.usernames);
        assertEquals("无名", Gdx.app.getPreferences("info").getString("name"));
    }

    @Test
    public void aPhoneRoundShowsThePlayersNickname() {
        UUID player = phone("Ann");
        phoneRound(player);
        pan(player, 0, 0, PanState.kBegin);
        // A phone round never asks for a name: the connect's nickname and the device id fill the
        // game-over fields.
        GameOverScreen over = untilGameOver(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Ann", over.usernames);
        assertEquals(player.toString(), over.uuids);
    }

    @Test
    public void theGameOverScreenPostsTheScoreAndShowsTheRankAndTopFive() throws Exception {
        try (RankingServer ranking = RankingServer.start()) {
            UUID player = phone("Ann");
            phoneRound(player);
            pan(player, 0, 0, PanState.kBegin);
            GameOverScreen over = untilGameOver(10);
            // The ranking answer arrives apart from the frame loop (see the slow-server test), so
            // this waits up to 200 × 10 ms = 2 s for the rank.
            for (int i = 0; i < 200 && over.infomenu.getyTop() == 0; i++) {
                Thread.sleep(10);
            }
            // yTop is the player's rank, 1 for the only score; the first entry of the top list has
            // the nickname and the time with two decimals.
            assertEquals(1, over.infomenu.getyTop());
            assertEquals("Ann", over.infomenu.jsonRemote.getJSONObject(0).getString("username"));
            assertEquals(String.format("%.2f", over.time), over.infomenu.jsonRemote.getJSONObject(0).getString("score"));
        }
    }

    @Test
    public void framesGoOnWhileTheRankingServerIsSlowToAnswer() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // A loopback socket with a backlog of one that accepts the request and holds it 3 s
        // without answering.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("plane.ranking.url", "http://127.0.0.1:" + slow.getLocalPort() + "/ranking");
            Thread server = new Thread(() -> {
                try (Socket held = slow.accept()) {
                    Thread.sleep(3000);
                    answered.set(true);
                } catch (Exception e) {
                    answered.set(true);
                }
            });
            server.start();
            phoneRound(phone("Ann"));
            untilGameOver(10);
            host.frames(2);
            // If frames blocked on the request, the 3 s would pass first and answered would be
            // true; it is still false after game over and two more frames.
            assertFalse(answered.get());
            // Joining lets the held connection close before the property is restored.
            server.join();
        } finally {
            // Later tests run against RankingServer.NO_SERVER again.
            System.setProperty("plane.ranking.url", RankingServer.NO_SERVER);
        }
    }

    @Test
    public void withNoRankingServerTheGameOverScreenStillShowsTheTime() {
        UUID player = phone("Ann");
        phoneRound(player);
        GameOverScreen over = untilGameOver(10);
        // After 30 frames (0.48 s) with no server, the rank stays 0, no list arrives and the
        // screen stays on game over.
        host.frames(30);
        assertEquals(0, over.infomenu.getyTop());
        assertNull(over.infomenu.jsonRemote);
        assertTrue(host.screen() == over);
    }

    @Test
    public void enterRestartsAKeyRoundAndATapOnRestartARoundForThatPhone() {
        UUID player = phone("Ann");
        UUID other = phone("Bob");
        phoneRound(player);
        untilGameOver(10);
        // Enter on game over starts a key round, even after a phone round.
        host.press(KeyEvent.KEYCODE_ENTER);
        assertNull(((GameScreen) host.screen()).uuid);

        GameOverScreen over = untilGameOver(10);
        // The key round's game over shows the name prompt, answered before the phone gestures.
        answerNamePrompt("Zed");
        // A swipe at angle 90 selects the share side and one at 200 the restart side, here from a
        // phone that did not play.
        host.engine.swipe(other, 1, 1, 90, 0);
        assertTrue(over.isShare);
        host.engine.swipe(other, 1, 1, 200, 0);
        assertTrue(over.isRestart);
        // A tap on the restart side starts a round owned by the tapping phone.
        host.engine.tap(other, 1, 1);
        host.seconds(0.5);
        assertEquals(other.toString(), ((GameScreen) host.screen()).uuid);
    }

    @Test
    public void thePlayerSharesTheRankFromTheShareSideAndTheBannerShowsForSevenSeconds() {
        UUID player = phone("Ann");
        UUID other = phone("Bob");
        phoneRound(player);
        GameOverScreen over = untilGameOver(10);
        // The player's swipe selects the share side; a tap from another phone requests nothing and
        // shows no banner.
        host.engine.swipe(player, 1, 1, 90, 0);
        host.engine.tap(other, 1, 1);
        assertNull(StandIn.of(host.engine.binder).get("requestShare"));
        assertFalse(over.showMenu3);

        host.engine.tap(player, 1, 1);
        String share = StandIn.of(host.engine.binder).get("requestShare");
        // The share request carries the player's id, Long.MAX_VALUE, 3 and the 320 by 568 phone
        // size, and ends with the rank as JSON.
        assertTrue(share, share.contains(StandIn.id(player) + " " + Long.MAX_VALUE + " 3 320 568 "));
        assertTrue(share, share.endsWith(SharingUtils.writeJson(over.infomenu.getyTop() + "")));
        assertTrue(over.showMenu3);
        // 432 frames (6.91 s) keep the banner on the stage; 13 more (7.12 s in all) remove it.
        host.seconds(6.9);
        assertNotNull(over.menu3.getStage());
        host.seconds(0.2);
        assertNull(over.menu3.getStage());
    }
}
