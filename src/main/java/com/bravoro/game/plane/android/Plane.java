/*
 * Moves and draws the player's ship, drawing the background under it, and keeps the plane inside
 * the 1280x720 world. act applies D-pad steps and then the pan velocity held in moveX and moveY.
 * After clamping, it rebuilds the actor position, the hit circle, the bounding rectangle and the
 * shield position from the sprite, so getCirclePlane and getRect are current after act. The shield
 * is a timed state: while isArmor is true, showArmorTimes counts up, and at four seconds act turns
 * it off.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;

public class Plane extends Actor
{

    /** 手指移动按键的半径*/
    private final int RockerCircleR = 50;
    /** 飞机*/
    private final Sprite plane;
    /**
     * The background is drawn by this actor, under the plane, so it needs no actor of its own.
     */
    private final Sprite bg;
    /**护盾*/
    private final Image armor;
    private String uuid;

    private boolean isArmor;
    public Plane(){
        plane = new Sprite(Assets.plane);
        bg = new Sprite(Assets.background);
        armor  = new Image(Assets.hudun2);
        isArmor = false;

        // Places the plane so its centre sits at (640, 360), the middle of the world.
        plane.setPosition(640 -plane.getWidth()/2, 360 -plane.getHeight()/2);
        this.setPosition(640 -plane.getWidth()/2, 360 -plane.getHeight()/2)
        ;
        this.setSize(plane.getWidth(), plane.getHeight());
        // A radius-8 hit circle, much smaller than the sprite; act moves it to the sprite's centre
        // every frame.
        circlePlane = new Circle(640, 360,8);
        moveY = 0;
        moveX = 0;
        originY = 0;
        originX = 0;
        showArmorTimes = 0;

        armor.setPosition(circlePlane.x - armor.getWidth()/2 , circlePlane.y - armor.getHeight()/2);
        armor.setOrigin(armor.getWidth()/2, armor.getHeight()/2);
        // The shield spins a full turn every 0.8 seconds. It is not on a stage, so act forwards
        // the delta to it.
        armor.addAction(Actions.forever(Actions.rotateBy(360, 0.8f)));

        rect = new Rectangle(plane.getX(),plane.getY(),plane.getWidth(),plane.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        bg.draw(batch);
        plane.draw(batch);
        if(isArmor){
            armor.draw(batch, 1.0f);

            Assets.numFont.getData().setScale(0.6f);
            // Shows the whole seconds left: showArmorTimes of 1.3 gives 4 - 1 = 3.
            Assets.numFont.draw(batch,(4-(int)showArmorTimes)+"", plane.getX() + plane.getWidth(), plane.getY() + plane.getHeight() + 10);
            // numFont is shared, so its scale is put back to 1 after the countdown is drawn.
            Assets.numFont.getData().setScale(1.0f);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(isArmor){
            armor.act(delta);
            showArmorTimes += Gdx.graphics.getDeltaTime();
            // showArmorTimes is not reset here. It must be set back to 0 through setShowArmorTimes
            // before armor is turned on again, or the next act turns it off at once.
            if(showArmorTimes >= 4){
                isArmor = false;
            }
        }
        // Keys move the sprite 4 units per frame; the actor and circle positions set in these
        // blocks are overwritten from the sprite after clamping below.
        if(Gdx.input.isKeyPressed(Keys.DPAD_UP)){
            plane.setY(plane.getY() + 4);
            setY(plane.getY() + 4);
            circlePlane.y += 4;
        }
        if(Gdx.input.isKeyPressed(Keys.DPAD_DOWN)){
            plane.setY(plane.getY() - 4);
            setY(plane.getY() - 4);
            circlePlane.y -= 4;
        }
        if(Gdx.input.isKeyPressed(Keys.DPAD_LEFT)){
            plane.setX(plane.getX() - 4);
            setX(plane.getX() - 4);
            circlePlane.x -= 4;
        }
        if(Gdx.input.isKeyPressed(Keys.DPAD_RIGHT)){
            plane.setX(plane.getX() + 4);
            setX(plane.getX() + 4);
            circlePlane.x += 4;
        }



        /**手指移动控制飞机*/
        plane.setX(plane.getX() + moveX);
        plane.setY(plane.getY() + moveY);
        // Keeps the whole sprite inside the world. For example, a 100-wide sprite at x 1250 goes
        // back to 1180.
        if(plane.getX() < 0){
            plane.setX(0);
        }
        if(plane.getX() + plane.getWidth() > 1280){
            plane.setX(1280 - plane.getWidth());
        }
        if(plane.getY() < 0){
            plane.setY(0);
        }
        if(plane.getY() + plane.getHeight() > 720){
            plane.setY(720 - plane.getHeight());
        }

        // Everything else is derived from the sprite's final, clamped position, so collision
        // checks use where the plane is actually drawn.
        setX(plane.getX());
        setY(plane.getY());
        circlePlane.x = plane.getX() + plane.getWidth()/2;
        circlePlane.y = plane.getY() + plane.getHeight()/2;
        rect.set(plane.getX(), plane.getY(), plane.getWidth(), plane.getHeight());

        armor.setX(circlePlane.x - armor.getWidth()/2 );
        armor.setY(circlePlane.y - armor.getHeight()/2 );

    }
    private Rectangle rect;
    /**
     * kBegin records the start point. kMove sets a per-frame velocity that act keeps applying
     * until kEnd sets it back to zero.
     */
    public void onPan(PanEvent event) {
        if (event.state == PanState.kBegin) {
            originX=event.x;
            originY=event.y;
        } else if (event.state == PanState.kMove) {
            moveY=0;
            moveX=0;
            // The pan's dy drives x and its dx drives y, each scaled by about 2.25. For example, a
            // dy of 10 moves the plane about 22.5 units per frame.
            moveX = event.dy*2.2535212f;
            moveY = event.dx*2.25f;
        } else if (event.state == PanState.kEnd) {
            moveX=0;
            moveY=0;
            originY=0;
            originX=0;

        }
    }
    /**
     * Returns the angle of the line from point 1 to point 2 in radians, using acos of x over the
     * distance, so 0 to pi, and negates it when py2 < py1. For example, (0,0) to (0,-1) gives x 0,
     * y 1, distance 1 and acos(0) = pi/2, and since py2 < py1 the result is -pi/2. Two equal
     * points give a zero distance and a NaN result.
     */
    public double getRad(float px1, float py1, float px2, float py2) {
        //得到两点X的距离
        float x = px2 - px1;
        //得到两点Y的距离
        float y = py1 - py2;
        //算出斜边长
        float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        //得到这个角度的余弦值（通过三角函数中的定理 ：邻边/斜边=角度余弦值）
        float cosAngle = x / xie;
        //通过反余弦定理获取到其角度的弧度
        float rad = (float) Math.acos(cosAngle);
        //注意：当触屏的位置Y坐标<摇杆的Y坐标我们要取反值-0~-180
        if (py2 < py1) {
            rad = -rad;
        }
        return rad;
    }
    public void getXY(float centerX,float centerY,float R,double rad){
        //获取圆周运动的X坐标
        float x = centerX + (float) (R * Math.cos(rad));
        //获取圆周运动的Y坐标
        float y = centerY + (float) (R * Math.sin(rad));

    }

    private Circle circlePlane ;
    /** x轴移动距离*/
    private float moveX;
    /** y轴移动距离*/
    private float moveY;
    private float originX;
    private float originY;
    private float showArmorTimes;

    public Circle getCirclePlane() {
        return circlePlane;
    }

    /**
     * act updates whatever circle is set here, so the caller's object is moved from then on.
     */
    public void setCirclePlane(Circle circlePlane) {
        this.circlePlane = circlePlane;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Rectangle getRect() {
        return rect;
    }

    public void setRect(Rectangle rect) {
        this.rect = rect;
    }

    public boolean isArmor() {
        return isArmor;
    }

    public void setArmor(boolean armor) {
        isArmor = armor;
    }

    public float getShowArmorTimes() {
        return showArmorTimes;
    }

    public void setShowArmorTimes(float showArmorTimes) {
        this.showArmorTimes = showArmorTimes;
    }
}
