/*
 * Ties the SbrcManager singleton to this Activity's lifecycle and starts the libGDX game. The
 * manager is initialized before the game, paused before super.onPause, resumed after
 * super.onResume and destroyed before super.onDestroy.
 */
package com.bravoro.game.plane.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import bravoro.sbrc.SbrcManager;

/**
 * The launcher Activity: binds the remote-control engine and starts the game.
 */
public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager gets the Activity before initialize starts the game, so it is already set up
        // when PlaneTest first runs.
        SbrcManager.instance.initialize(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new PlaneTest(this), config);
    }

    @Override
    protected void onPause() {
        SbrcManager.instance.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SbrcManager.instance.resume();
    }

    @Override
    protected void onDestroy() {
        SbrcManager.instance.destroy(this);
        super.onDestroy();
    }
}
