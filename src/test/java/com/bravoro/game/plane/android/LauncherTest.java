package com.bravoro.game.plane.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.UUID;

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
    public void startsOnTheGuideAndEnterOpensTheMenu() {
        assertEquals(Application.ApplicationType.Android, Gdx.app.getType());
        assertTrue(host.screen() instanceof GuideScreen);
        host.press(KeyEvent.KEYCODE_ENTER);
        host.seconds(0.5);
        assertTrue(host.screen() instanceof MenuScreen);
    }
}
