/*
 * A shield pickup placed at a random point that pulses in size forever and is drawn only while
 * isShow is true. Its rectangle is rebuilt in every act from pos and the actor size, so collision
 * code should read getRect after act. The pulse changes only the scale, which the rectangle
 * ignores, so the hit area keeps the unscaled size.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Props extends Actor {
    /**护盾图片*/
    public TextureRegion armorProp;
    public Vector2 pos;
    private boolean isShow;
    private Rectangle rect;

    public Props(){
        armorProp = Assets.hudun1;
        pos = new Vector2();

        // MathUtils.random with ints includes both ends, so the lower-left corner lands between 50
        // and 1200 across and between 50 and 600 up.
        pos.x = MathUtils.random( 50, 1200);
        pos.y = MathUtils.random( 50, 600);
        setPosition(pos.x, pos.y);
        // A centred origin makes the pulse grow around the middle of the pickup.
        setOrigin(armorProp.getRegionWidth()/2, armorProp.getRegionHeight()/2);

        setSize(armorProp.getRegionWidth(), armorProp.getRegionHeight());
        isShow = false;
        rect = new Rectangle(pos.x, pos.y, armorProp.getRegionWidth(), armorProp.getRegionHeight());

        addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.4f, 1.4f, 0.3f),
                Actions.scaleTo(1.0f, 1.0f, 0.3f)
        )));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(isShow){
            // Drawn at pos rather than the actor position; the two match unless one of them is
            // moved later.
            batch.draw( armorProp,
                    pos.x, pos.y,  getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Uses the actor's width and height, set from the region in the constructor, so scaling
        // never enlarges the hit area.
        rect.set(pos.x, pos.y, getWidth(), getHeight());
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Rectangle getRect() {
        return rect;
    }

    public void setRect(Rectangle rect) {
        this.rect = rect;
    }
}
