/*
 * Shows a full-screen guide image on a 1280x720 stretched stage and moves on to MenuScreen on the
 * first confirm input. On Android it also registers with the SbrcManager singleton. Once the
 * manager is ready it subscribes and sets its press options. A single Client then switches to the
 * menu when a controller connects. A held Enter or D-pad centre key, polled in render, leads to
 * the same switch after a short fade action.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;

public class GuideScreen implements Screen {

    PlaneTest mgame;
    /**舞台 */
    Stage stage;
    /**图片*/
    Image image;

    SbrcManager sbrcManager;

    /**
     * Set once the connect callback has switched screens, so a repeated connect does nothing. The
     * key path in render neither reads nor sets it.
     */
    boolean mHasTapped = false; // SBRCCode

    public GuideScreen(PlaneTest game){
        mgame = game;
        mHasTapped = false;

        // StretchViewport maps the fixed 1280x720 world onto any window, so positions here are in
        // world units whatever the window size.
        stage = new Stage(new StretchViewport(1280, 720));
        image = new Image(Assets.guideMenu);
        image.setPosition(0, 0);
        stage.addActor(image);



        // SBRCCode begin
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // runWhenReady defers the subscription and settings until the manager is ready, while
            // the client factory below is set straight away.
            sbrcManager = SbrcManager.instance;
            sbrcManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    sbrcManager.subscribe(362);
                    sbrcManager.setLongPressDuration(3);
                    sbrcManager.enableMultipleTapDelay(true);
                }
            });
        } else {
            // Other platforms get no manager, so the null check below skips the client setup.
            sbrcManager = null;
        }
        if (sbrcManager != null) {
            // The singleton method creates one Client forever. The passed argument can be an anonymous class too.
            sbrcManager.setClientFactory(ClientFactories.singleton(new Client() {

                @Override
                public void onConnect(Identity identity) {
                    super.onConnect(identity);
                    // postRunnable moves the screen change onto the libGDX render thread before a
                    // later frame.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if(!mHasTapped) {
                                mHasTapped = true;
                                mgame.setScreen(new MenuScreen(mgame));
                            }
                        }
                    });
                }

                @Override
                public void onDisconnect(Identity identity, DisconnectReason reason) {
                    super.onDisconnect(identity, reason);
                }
            }));
        }
        // SBRCCode end


    }

    @Override
    public void render(final float delta) {
        // isKeyPressed is true on every frame the key is held, so each held frame queues another
        // fade sequence, and the first to finish switches screens.
        if (Gdx.input.isKeyPressed(Keys.DPAD_CENTER) || Gdx.input.isKeyPressed(Keys.ENTER)) {
            image.addAction(Actions.sequence(
                    Actions.alpha(1f,0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            mgame.setScreen(new MenuScreen(mgame));
                        }
                    })));
        }
        // act advances the queued actions, including the fade and the screen switch, before the
        // frame is drawn.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the stage is released here; the image's texture comes from Assets and is left
        // alone.
        stage.dispose();
    }

}
