package com.bravoro.game.plane.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.UUID;

import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Host host;

    @Before
    public void start() {
        host = Host.start();
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void startsOnTheGuideBoundToTheEngineAndEnterOpensTheMenu() {
        assertEquals(Application.ApplicationType.Android, Gdx.app.getType());
        assertTrue(host.screen() instanceof GuideScreen);
        // The guide's ready callback subscribed through the bound engine service.
        assertEquals("362 1", StandIn.of(host.engine.binder).get("subscribe"));
        host.press(KeyEvent.KEYCODE_ENTER);
        host.seconds(0.5);
        assertTrue(host.screen() instanceof MenuScreen);
    }

    @Test
    public void aPhoneConnectingOnTheGuideOpensTheMenu() {
        // No key is pressed: the connect alone, plus two frames, moves the game to the menu.
        host.engine.connect(UUID.randomUUID(), UUID.randomUUID(), "Ann");
        host.frames(2);
        assertTrue(host.screen() instanceof MenuScreen);
    }

    @Test
    public void pauseAndResumeGoThroughTheEngineService() {
        host.pause();
        assertEquals("0", StandIn.of(host.engine.binder).get("networkTraffic"));
        host.resume();
        assertEquals("1", StandIn.of(host.engine.binder).get("networkTraffic"));
        // After resume the recorded subscription is still "362 1", as at start.
        assertEquals("362 1", StandIn.of(host.engine.binder).get("subscribe"));
    }
}
