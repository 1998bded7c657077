/*
 * Runs one round in which the plane dodges bullets fired from the screen edges while a clock
 * counts the seconds survived. Each frame, render advances the clock, spawns bullets, updates the
 * timed bullet mode and the prop timer, and moves all actors. It then tests collisions before
 * drawing, so hits use this frame's positions. On Android, pans from the device whose id matches
 * plane.getUuid() steer the plane. A hit without armor ends the round and passes the time, device
 * id and nickname to GameOverScreen.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.umeng.analytics.MobclickAgent;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.TapEvent;

import java.text.DecimalFormat;

public class GameScreen implements Screen {
	/**
	 * 0 in normal mode. Otherwise it holds the active mode: 1 for fast bullets, 2 for normal
	 * speed, 3 for slow and sparse bullets.
	 */
	private int bulletStateNum;
	PlaneTest game;
	Assets assets;
	Plane plane;
	Stage stage;
	Texture img;
	/**
	 * Seconds survived, shown at the top left and reported at game over.
	 */
	float showtime;
	boolean startAddBullets;
	float time;
	/**
	 * Nickname of the steering device, refreshed on each matching pan. It stays null if no pan
	 * arrives.
	 */
	String name;
	float starttime;
	String uuid;
	int touchTime;
	/**
	 * Seconds of normal mode counted toward the next mode. bulletLastTime times how long the
	 * current mode has lasted.
	 */
	private float bulletStateTime;
	private float bulletLastTime;
	private boolean bulletState;
	private float propStateTime;
	private boolean showProp;
	/**
	 * With two decimals, 12.3456 seconds shows as "12.35".
	 */
	DecimalFormat df;
	Props prop;
	Label label;
	Label label2;
	SbrcManager sbrcManager;

	public GameScreen(PlaneTest game, String uuid) {
		this.game = game;
		this.uuid = uuid;
		this.plane = new Plane();
		plane.setUuid(uuid);
		stage = new Stage(new StretchViewport(1280, 720));
		this.showtime = 0;
		stage.addActor(plane);
		startAddBullets = true;
		time = 0f;
		starttime = 0f;
		touchTime = 0;
		bulletStateTime = 0;
		bulletLastTime = 0;
		bulletState = false;
		propStateTime = 0;
		showProp = false;
		df = new DecimalFormat("0.00");

		BitmapFont bf = Assets.nameFont;
		BitmapFont bf_red = Assets.numFont;
		Label.LabelStyle style = new Label.LabelStyle(bf, bf.getColor());
		Label.LabelStyle style_red = new Label.LabelStyle(bf_red, bf_red.getColor());
		label = new Label("", style);
		label.setPosition(1120, 700);
		label.setZIndex(Integer.MAX_VALUE);
		label2 = new Label("", style_red);
		label2.setPosition(10, 690);
		label2.setZIndex(Integer.MAX_VALUE);
		stage.addActor(label);
		stage.addActor(label2);
		Gdx.input.setInputProcessor(stage);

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
		} else {
			this.sbrcManager = null;
		}

		if (sbrcManager != null) {
			sbrcManager.setClientFactory(ClientFactories
					.singleton(new Client() {

						@Override
						public void onConnect(Identity id) {
							super.onConnect(id);
						}

						@Override
						public void onTap(TapEvent event) {
							super.onTap(event);
						}

						@Override
						public void onPan(PanEvent event) {
							if (event.deviceId.toString().equals(
									plane.getUuid())) {
								plane.onPan(event);
								name = sbrcManager.identity(event.deviceId).nickname;
							}
						}

						@Override
						public void onDisconnect(Identity id,
								DisconnectReason reason) {
							super.onDisconnect(id, reason);
						}
					}));
		}

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		showtime += Gdx.graphics.getDeltaTime();
		label2.setText(df.format(showtime));
		addBullet();
		addbulletstate();
		addPropsState();
		stage.act();
		collision();
		stage.draw();
	}

	private void addPropsState() {
		propStateTime += Gdx.graphics.getDeltaTime();
		// A prop appears only when none is shown and 6 s have passed since the last pickup reset
		// propStateTime.
		if (!showProp && propStateTime >= 6) {
			showProp = true;
			prop = new Props();
			stage.addActor(prop);
			// Index 1 places the prop just above the plane, which was the first actor added.
			prop.setZIndex(1);
			prop.setShow(true);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			MobclickAgent.onPageStart("GamingScreen");
		}
	}

	@Override
	public void hide() {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			MobclickAgent.onPageEnd("GamingScreen");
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

	private void addBullet() {
		time += Gdx.graphics.getDeltaTime();
		starttime += Gdx.graphics.getDeltaTime();
		if (startAddBullets) {
			// The first frame fires 50 bullets at once and places the first prop.
			for (int i = 0; i < 50; i++) {
				addBulletLogic();
			}
			showProp = true;
			prop = new Props();
			stage.addActor(prop);
			prop.setZIndex(1);
			prop.setShow(true);
			startAddBullets = false;
		} else if (starttime > 2) {
			if (bulletStateNum == 3 && bulletState) {
				if (time > 0.2) {
					time = 0f;
					addBulletLogic();
				}
			} else {
				if (time > 0.05) {
					time = 0f;
					addBulletLogic();
				}
			}
		}
	}

	private void addbulletstate() {
		if (bulletState) {
			bulletLastTime += Gdx.graphics.getDeltaTime();
			// A mode lasts 7 s. Normal mode then counts a fresh 7 s from the reset made when the
			// mode began, so a new mode starts about every 14 s.
			if (bulletLastTime >= 7) {
				bulletLastTime = 0;
				bulletState = false;
				bulletStateNum = 0;
			}
		} else {
			// The label is cleared on each normal-mode frame, so a mode's text shows only while
			// that mode lasts.
			label.setText("");
			if (bulletStateTime < 7) {
				bulletStateTime += Gdx.graphics.getDeltaTime();
			} else {
				bulletStateTime = 0;
				// Both bounds are inclusive, so each of the three modes is equally likely. Mode 2
				// keeps the default speed and shows no text.
				switch (MathUtils.random(0, 2)) {
				case 0:
					bulletState = true;
					bulletStateNum = 1;
					// This scales the shared static font, so every label that uses nameFont
					// changes with it.
					Assets.nameFont.getData().setScale(0.4f);
					label.setText("疯狂的子弹！");
					break;
				case 1:
					bulletState = true;
					bulletStateNum = 2;
					break;
				case 2:
					bulletState = true;
					bulletStateNum = 3;
					Assets.nameFont.getData().setScale(0.4f);
					label.setText("缓慢的子弹！");
					break;
				}
			}
		}
	}

	private void addBulletLogic() {
		float randx = 0, randy = 0;
		// The edges are 0 left, 1 top, 2 right and 3 bottom. Bullets spawned on the left or bottom
		// edge start 10 units outside the screen.
		switch (MathUtils.random(0, 3)) {
		case 0:
			randx = -10;
			randy = MathUtils.random(0, 720);
			break;
		case 1:
			randx = MathUtils.random(0, 1280);
			randy = 720;
			break;
		case 2:
			randx = 1280;
			randy = MathUtils.random(0, 720);
			break;
		case 3:
			randx = MathUtils.random(0, 1280);
			randy = -10;
			break;
		}
		// The bullet keeps a fixed heading toward the plane's position at spawn, so it misses a
		// plane that has moved away.
		Bullets bullet = new Bullets(new Vector2(randx, randy), new Vector2(
				plane.getX(), plane.getY()));
		stage.addActor(bullet);
		if (bulletState && bulletStateNum == 3) {
			bullet.setSpeed(1f);
		} else if (bulletState && bulletStateNum == 1) {
			bullet.setSpeed(4f);
		} else if (bulletState && bulletStateNum == 2) {
			bullet.setSpeed(3f);
		}

	}

	private void collision() {
		for (Actor actor : stage.getActors()) {
			if (actor instanceof Bullets) {
				// Armor makes bullets harmless. Clearing the input processor stops the stage from
				// taking input before the screen changes.
				if (!plane.isArmor() && plane.getCirclePlane().overlaps((((Bullets) actor).getCircle()))) {
					Gdx.input.setInputProcessor(null);
					game.setScreen(new GameOverScreen(game, showtime, uuid,
							name));
					// The round is over: a second overlapping bullet ends nothing more.
					break;
				}
			}
		}
		// A pickup turns armor on with its timer at zero and restarts the 6 s prop countdown.
		if (showProp && plane.getRect().overlaps(prop.getRect())) {
			plane.setArmor(true);
			plane.setShowArmorTimes(0f);
			prop.remove();
			showProp = false;
			propStateTime = 0;
		}
	}

}
