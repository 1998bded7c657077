package com.bravoro.game.plane.android;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Bullets extends Actor {
	private final Sprite bullet;
	private final Vector2 pos;
	private final Vector2 playerpos;
	private Circle circle;
	private float[] XY;
	private float speed;
	private float time;

	public Bullets(Vector2 pos,final Vector2 playerpos) {
		this.pos = pos;
		this.playerpos = playerpos;
		this.bullet = new Sprite(Assets.bullet);
		bullet.setPosition(pos.x, pos.y);
		circle = new Circle();
		speed = 3f;
		time = 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
        bullet.draw(batch);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		time++;
		// The step is recomputed each frame from the spawn point and target, which this class
		// never changes. The bullet therefore moves in a straight line.
		XY = getXY(pos.x, pos.y,
				playerpos.x,playerpos.y);
		bullet.setPosition(bullet.getX() + XY[0], bullet.getY() + XY[1]);
		// The hit circle has radius 5 and is centred on the sprite.
		circle.set( bullet.getX()+bullet.getWidth()/2,  bullet.getY()+bullet.getHeight()/2, 5);
		// time counts frames, not seconds. A bullet is removed once it is wholly off screen past
		// any edge, but not in the first 10 frames, while it enters from its spawn point.
		if((bullet.getX()+bullet.getWidth()<0||bullet.getY()+bullet.getHeight()<0||bullet.getX()>1280||bullet.getY()>720)&&time>10){
			remove();
		}
	}
	/** Step of length speed along the direction from (x1, y1) to (x2, y2). */
	public float[] getXY(float x1, float y1, float x2, float y2) {
		float[] XY = new float[2];
		float ab = (float) Math.sqrt(Math.pow((x2 - x1), 2)
				+ Math.pow((y2 - y1), 2));

		// Example: with speed 3 and a difference of (30, 40), ab is 50 and the step is (1.8, 2.4).
		XY[1] = speed * (y2 - y1) / ab;
		XY[0] = speed * (x2 - x1) / ab;
		return XY;
	}
	public Circle getCircle() {
		return circle;
	}

	public void setCircle(Circle circle) {
		this.circle = circle;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}

}
