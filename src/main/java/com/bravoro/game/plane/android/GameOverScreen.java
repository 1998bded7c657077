/*
 * Shows the end of a round with the time survived and lets the player replay or share. On Android,
 * swipes from the remote-control manager set the isRestart or isShare flag and move the spinning
 * menu4 marker under the matching button. A tap on restart plays a press animation and then sets
 * ontap, which render checks each frame along with ENTER and DPAD_CENTER to open a new GameScreen.
 * A tap on share by the device that played shows a banner for seven seconds and sends a share
 * request. In local play the name comes from preferences or from a text prompt.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.ShareRequest;
import bravoro.sbrc.ShareType;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

public class GameOverScreen implements InputProcessor, Screen{

	Image bg;
	Image js;
	Image share;
	Image menu1;
	Image menu2;
	Image menu3;
	Image menu4;
	/**
	 * Seconds survived in the finished round, passed to each InfoMenu built here.
	 */
	float time;
	/**
	 * Set only when the restart press animation ends, so the screen changes after the 0.3 s press.
	 */
	boolean ontap;
	boolean isRestart;
	boolean isShare;
	boolean showMenu3;
	Stage stage;
	PlaneTest games;
	/**
	 * Id of the device that played, or null for local play. A tap on restart replaces it with the
	 * id of the tapping device.
	 */
	String uuids;
	String usernames;
	/**
	 * Seconds the share banner has been shown.
	 */
	float menu3Time;
	private final Preferences pre;
	InfoMenu infomenu;
	SbrcManager sbrcManager;

	public GameOverScreen(PlaneTest game, float time,String uuid,String username) {
		games = game;
		this.usernames = username;
		this.time = time;
		this.ontap = false;
		this.isRestart = true;
		this.isShare = false;
		this.uuids = uuid;
		this.menu3Time = 0;
		pre = Gdx.app.getPreferences("info");
		stage = new Stage(new StretchViewport(1280, 720));
		bg = new Image(Assets.endBackground);
		js =new Image(Assets.js);
		js.setPosition(67, 292);
		
		share = new Image(Assets.menu3);
		menu1 = new Image(Assets.menu1);
		menu1.setPosition(300, 95);
		menu1.setOrigin(menu1.getWidth()/2, menu1.getHeight()/2);
		menu2 = new Image(Assets.menu2);
		menu2.setPosition(865, 95);
		menu2.setOrigin(menu2.getWidth()/2, menu2.getHeight()/2);
		menu4 = new Image(Assets.menu4);
		menu4.setPosition(290, 50);	
		stage.addActor(bg);
		stage.addActor(menu4);
		stage.addActor(menu1);
		stage.addActor(menu2);
		if(uuids==null){
			stage.addActor(js);
		}
		// Setting the origin to the centre makes the endless spin, one turn every two seconds,
		// turn in place.
		menu4.setOrigin(menu4.getWidth()/2, menu4.getHeight()/2);
		menu4.addAction(Actions.forever(Actions.rotateBy(360, 2)));
		// Local play may need to ask for a name first. A remote player's name arrives as username.
		if(uuids == null){
			savedatas();
		}else{
			infomenu=new InfoMenu(time,uuids,usernames);
			stage.addActor(infomenu);
		} 
		// On other platforms the manager stays null, so no client is registered and only ENTER or
		// DPAD_CENTER can restart.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			this.sbrcManager = SbrcManager.instance;

			this.sbrcManager.runWhenReady(new Runnable() {

				@Override
				public void run() {
					sbrcManager.subscribe(362);
					sbrcManager.setLongPressDuration(3);
					sbrcManager.enableMultipleTapDelay(true);
				}

			});
		}else{
			this.sbrcManager = null;
		}

		if (sbrcManager != null) {
			sbrcManager.setClientFactory(ClientFactories
					.singleton(new Client() {

						@Override
						public void onSwipe(SwipeEvent event) {

							// An angle of 180 gives fai 180, which lies inside (60, 240], so
							// restart is chosen. An angle of 90 gives 270, so share is chosen. At
							// exactly 240 both tests pass and the second one wins, choosing share.
							float fai=360 - event.angle;
							if (fai>60&&fai<=240) {
								menu4.setPosition(290, 50);
								isRestart = true;
								isShare = false;
							}
							if (fai<=60||fai>=240) {
								menu4.setPosition(845, 50);
								isShare = true;
								isRestart = false;
							}
						}

						@Override
						public void onConnect(Identity id) {
							super.onConnect(id);
						}
	
						@Override
						public void onTap(TapEvent event) {
							super.onTap(event);
							// The device that taps restart steers the next round, because its id
							// is stored before the screen changes.
							if (isRestart) {
								uuids = event.deviceId.toString();
								menu1.addAction(Actions.sequence
										(Actions.scaleTo(0.85f, 0.85f, 0.15f)
										,Actions.scaleTo(1f, 1f, 0.15f),
										Actions.run(new Runnable() {
													@Override
													public void run() {
														ontap = true;
													}
												})));
							} else if (isShare&&uuids != null&&uuids.equals(event.deviceId.toString())){
								menu2.addAction(Actions.sequence(Actions
										.scaleTo(0.85f, 0.85f, 0.15f), Actions
										.scaleTo(1f, 1f, 0.15f)));
								UMGameAgent.onEvent(games.getmContext(),"share");
								// A banner still shown from an earlier share goes before the new one.
								if (menu3 != null) {
									menu3.remove();
								}
								menu3 =new Image(Assets.menu3);
								menu3.setPosition(580, 120);
								stage.addActor(menu3);
								showMenu3=true;
							sbrcManager.request(
										event.deviceId,
										new ShareRequest(
												ShareType.kHtmlImage, SharingUtils
														.writeJson(infomenu.getyTop()+"")) {
											@Override
											protected void onResult(
													int errorCode, Void result) {
											}
										});
							}
						}

					}));
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if(showMenu3){
			// menu3 is created before showMenu3 is set, so it exists here. The banner is removed
			// once more than 7 s of raw, unsmoothed frame time add up.
			menu3Time+= Gdx.graphics.getRawDeltaTime();
			if(menu3Time>7){
				menu3Time=0;
				showMenu3=false;
				menu3.remove();
			}
		}
		if (Gdx.input.isKeyPressed(Input.Keys.ENTER) || Gdx.input.isKeyPressed(Input.Keys.DPAD_CENTER)
				|| ontap) {
			// A key press starts a local round, so the id is dropped. A tap keeps the id of the
			// tapping device.
			if (Gdx.input.isKeyPressed(Input.Keys.ENTER)||Gdx.input.isKeyPressed(Input.Keys.DPAD_CENTER)) {
				uuids = null;
			}
			games.setScreen(new GameScreen(games,uuids));
			if (Gdx.app.getType() == Application.ApplicationType.Android) {
				UMGameAgent.onEvent(games.getmContext(),"replay");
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
		// Analytics page tracking runs on Android only, and hide closes the same page.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			MobclickAgent.onPageStart("GameOverScreen");
		}
	}

	@Override
	public void hide() {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			MobclickAgent.onPageEnd("GameOverScreen");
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
		stage.dispose();
	}
	
	private void savedatas(){
		// The prompt appears only when no name is stored yet. An empty answer or a cancel stores the
		// same default name that the prompt shows as its initial text.
		if (uuids == null&&pre.getString("name").equals("")) {
			// The listener may answer after this method returns, so the InfoMenu appears only at
			// that point.
			Input.TextInputListener listener = new Input.TextInputListener() {
					
					@Override
					public void input(String text) {
						if (text != null && !text.isEmpty()) {
							pre.putString("name",text);
							pre.flush();
							usernames=text;
							infomenu=new InfoMenu(time,uuids,usernames);
							stage.addActor(infomenu);
						}else{
							pre.putString("name","无名");
							pre.flush();
							usernames="无名";
							infomenu=new InfoMenu(time,uuids,usernames);
							stage.addActor(infomenu);
						}
				}
					@Override
					public void canceled() {
						pre.putString("name","无名");
						pre.flush();
						usernames="无名";
						infomenu=new InfoMenu(time,uuids,usernames);
						stage.addActor(infomenu);
				}
			};
			Gdx.input.getTextInput(listener, "请输入你的大名", "无名", "");
		}else{
			// A stored name skips the prompt.
			usernames=pre.getString("name");
			infomenu=new InfoMenu(time,uuids,usernames);
			stage.addActor(infomenu);
		}
	}

}
