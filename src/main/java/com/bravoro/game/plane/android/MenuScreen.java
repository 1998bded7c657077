/*
 * Shows the menu background and a start button, and opens a GameScreen on the first confirm input.
 * On Android a Client registered with SbrcManager reacts to a controller tap and records the
 * tapping device's id as uuid. A held Enter or D-pad centre key is polled in render. Both paths
 * check and set starting, then play a press animation whose last step calls setScreen, so only one
 * GameScreen is made. A key start passes uuid as null. show and hide report page start and end to
 * MobclickAgent on Android.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.umeng.analytics.MobclickAgent;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.events.TapEvent;

public class MenuScreen  implements Screen {
    private final PlaneTest mGame;
    /**舞台*/
    Stage stage;
    SpriteBatch batch;

    /** 开始按钮 */
    private final Image startbt;
    /**menu背景*/
    private final Image menuBg;
    /**
     * Set by whichever start path fires first; the other path then returns without doing anything.
     */
    private boolean starting;

    // SBRCCode begin
    private SbrcManager sbrcManager;
    // SBRCCode end
    private String uuid;


    public MenuScreen(PlaneTest game){

        mGame = game;
        stage = new Stage(new StretchViewport(1280,720));
        batch = new SpriteBatch();

        startbt = new Image(Assets.startButton);
        startbt.setPosition(555,55);
        startbt.setSize(startbt.getWidth(),
                startbt.getHeight());
        // With the origin at the centre, the scale actions shrink the button around its middle
        // rather than its lower-left corner.
        startbt.setOrigin(startbt.getWidth()/2, startbt.getHeight()/2);
        menuBg = new Image(Assets.menu);
        menuBg.setPosition(0, 0);
        starting =false;
        // Stays null unless a tap supplies a device id, so a key start gives GameScreen a null
        // uuid.
        uuid = null;
        stage.addActor(menuBg);
        stage.addActor(startbt);

        // SBRCCode
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            sbrcManager = SbrcManager.instance;
            sbrcManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    // The same subscription and press settings as GuideScreen, applied once the
                    // manager is ready.
                    sbrcManager.subscribe(362);
                    sbrcManager.setLongPressDuration(3);
                    sbrcManager.enableMultipleTapDelay(true);
                }
            });
        } else {
            sbrcManager = null;
        }
        if (sbrcManager != null) {
            // The singleton method creates one Client forever. The passed argument can be an anonymous class too.
            sbrcManager.setClientFactory(ClientFactories.singleton(new Client() {
                @Override
                public void onConnect(Identity identity) {
                    super.onConnect(identity);

                }


                @Override
                public void onTap(TapEvent event) {
                    super.onTap(event);
                    // Only the first tap or key press starts a round.
                    if (starting) {
                        return;
                    }
                    starting = true;
                    // The tapping device's id is passed to GameScreen when the press animation
                    // ends.
                    uuid = event.deviceId.toString();
                    // This clears only this screen's field; the client registered above stays with
                    // the manager.
                    sbrcManager = null;
                    // The actions run during stage.act in render, so the switch happens about 0.3
                    // seconds after the tap.
                    startbt.addAction(Actions.sequence(
                            Actions.scaleTo(0.85f, 0.85f, 0.15f),
                            Actions.scaleTo(1f, 1f, 0.15f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    mGame.setScreen(new GameScreen(mGame, uuid));
                                }
                            })));
                }

                @Override
                public void onDisconnect(Identity identity, DisconnectReason reason) {
                    super.onDisconnect(identity, reason);
                }
            }));
        }

    }

    @Override
    public void render(float delta) {
        // A held key starts the round only once, because starting is set on the first frame it is
        // seen.
        if (Gdx.input.isKeyPressed(Keys.DPAD_CENTER) || Gdx.input.isKeyPressed(Keys.ENTER)) {
            if (!starting) {
                starting = true;
                // The key path plays a slower press animation than the tap path: 0.4 seconds
                // against 0.3.
                startbt.addAction(Actions.sequence(
                        Actions.scaleTo(0.8f, 0.8f, 0.2f),
                        Actions.scaleTo(1.0f, 1.0f, 0.2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                mGame.setScreen(new GameScreen(mGame, uuid));
                            }
                        })));
            }
        }
        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // The analytics calls are made only on Android.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            MobclickAgent.onPageStart("MenuScreen");
        }
    }

    @Override
    public void hide() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            MobclickAgent.onPageEnd("MenuScreen");
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the stage and batch this screen created; the Assets textures are not disposed
        // here.
        stage.dispose();
        batch.dispose();
    }



}
