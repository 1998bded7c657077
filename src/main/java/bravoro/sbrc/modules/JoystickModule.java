package bravoro.sbrc.modules;

import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.events.PanState;

import java.util.UUID;

/**
 * Abstract joystick module. Reports the finger's offset from an anchor point, limited to a radius;
 * the anchor follows the finger when it moves beyond that radius.
 * 
 * To use the joystick module, subclass the {@link JoystickModule} and override
 * {@link #onJoystickEvent(PanState, float, float)}.
 */
public abstract class JoystickModule extends bravoro.sbrc.Module {

    private float anchorX = 0f;
    private float anchorY = 0f;
    /**
     * 20736 is 144 squared, giving a default radius of 144 touch points.
     */
    private float radiusSquared = 20736f;

    private static final float clamp(float value, int min, int max) {
        // Bounds come from the Rect as ints. A value equal to max also returns max.
        return value < min ? min : (value >= max ? max : value);
    }

    private void updateJoystick(PanState state, PointF point, Rect boundingBox) {
        float deltaX = (point.x - anchorX);
        float deltaY = (point.y - anchorY);
        final float deltaSquared = deltaX * deltaX + deltaY * deltaY;
        if (deltaSquared > radiusSquared) {
            // Moves the anchor toward the finger just enough to leave it one radius away. Example:
            // with radius 144 and the finger 288 from the anchor, smoothing is 0.5, so the anchor
            // moves halfway and the delta halves to length 144.
            final float smoothing = (float) Math.sqrt(radiusSquared / deltaSquared);
            anchorX = smoothing * anchorX + (1f - smoothing) * point.x;
            anchorY = smoothing * anchorY + (1f - smoothing) * point.y;
            deltaX *= smoothing;
            deltaY *= smoothing;
        }
        
        // Clamp anchors to boundingBox.
        final float clampedX = clamp(anchorX, boundingBox.left, boundingBox.right);
        final float clampedY = clamp(anchorY, boundingBox.top, boundingBox.bottom);
        // Once the anchor is pushed back inside the box, the offset from it is rescaled to the
        // radius length.
        if (clampedX != anchorX || clampedY != anchorY) {
            anchorX = clampedX;
            anchorY = clampedY;
            final float dx = point.x - clampedX;
            final float dy = point.y - clampedY;
            final float smoothing = (float) Math.sqrt(radiusSquared / (dx * dx + dy * dy));
            deltaX = dx * smoothing;
            deltaY = dy * smoothing;
        }
        
        onJoystickEvent(state, deltaX, deltaY);
    }
    
    /**
     * Constructs the joystick interaction type.
     */
    protected JoystickModule() {
        super(UserInterfaceMode.InteractionType.kJoystick, false);
    }

    // Inherited.
    @Override
    protected void onBegin(UUID deviceId, int index, PointF point, Rect boundingBox) {
        anchorX = point.x;
        anchorY = point.y;
        // The anchor sits under the finger, so the first offset is zero.
        onJoystickEvent(PanState.kBegin, 0, 0);
    }

    // Inherited.
    @Override
    protected void onCancel(UUID deviceId, int index) {
        // Cancel gives no position, so both offsets are NaN.
        onJoystickEvent(PanState.kCanceled, Float.NaN, Float.NaN);
    }

    // Inherited.
    @Override
    protected void onEnd(UUID deviceId, int index, PointF point, Rect boundingBox) {
        // End runs the same update, so the last offset reflects the lift position.
        updateJoystick(PanState.kEnd, point, boundingBox);
    }
    
    /**
     * Called every time the user interacts with the joystick.
     * @param state The current state of the joystick.
     * @param deltaX The movement direction along the x-axis in touch pixels or points.
     * @param deltaY The movement direction along the y-axis in touch pixels or points.
     */
    protected abstract void onJoystickEvent(PanState state, float deltaX, float deltaY);

    // Inherited.
    @Override
    protected void onMove(UUID deviceId, int index, PointF point, Rect boundingBox) {
        updateJoystick(PanState.kMove, point, boundingBox);
    }
    
    /**
     * Sets the size of the joysticks working radius.
     * @param joystickRadiusInTouchPoints The joystick pad's radius in touch points or pixels.
     */
    public final void setRadius(float joystickRadiusInTouchPoints) {
        this.radiusSquared = joystickRadiusInTouchPoints * joystickRadiusInTouchPoints;
    }
}
