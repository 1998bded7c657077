package bravoro.sbrc.events;

import bravoro.sbrc.Event;

/**
 * One combined motion sample. availableData says which groups of fields hold real readings; the
 * rest hold whatever was last stored.
 */
public final class MotionEvent extends Event {

    public static MotionEvent alloc() {
        final RecyclingPool<MotionEvent> pool = MotionEvent.pool;
        return new MotionEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<MotionEvent> pool = MotionEvent.pool;
    }

    @Override
    public final int type() {
        return kMotion;
    }

    @Override
    public final MotionEvent clone() {
        final MotionEvent other = MotionEvent.alloc();
        other.deviceId = deviceId;
        other.gravityX = gravityX;
        other.gravityY = gravityY;
        other.gravityZ = gravityZ;
        other.accelerationX = accelerationX;
        other.accelerationY = accelerationY;
        other.accelerationZ = accelerationZ;
        other.magneticFieldX = magneticFieldX;
        other.magneticFieldY = magneticFieldY;
        other.magneticFieldZ = magneticFieldZ;
        other.angularVelocityX = angularVelocityX;
        other.angularVelocityY = angularVelocityY;
        other.angularVelocityZ = angularVelocityZ;
        other.orientationX = orientationX;
        other.orientationY = orientationY;
        other.orientationZ = orientationZ;
        other.orientationW = orientationW;
        // The mask is copied as well, so the clone reports the same groups as available.
        other.availableData = availableData;
        return other;
    }

    @Override
    public final String toString() {
        // Prints every group whatever availableData says, so unavailable groups show stale or zero
        // values.
        return "Motion(g=(" + gravityX + ", " + gravityY + ", " + gravityZ + "), a=(" + accelerationX
                + ", " + accelerationY + ", " + accelerationZ + "), b=(" + magneticFieldX + ", "
                + magneticFieldY + ", " + magneticFieldZ + "), w=(" + angularVelocityX + ", "
                + angularVelocityY + ", " + angularVelocityZ + "), q=(" + orientationX + ", "
                + orientationY + ", " + orientationZ + ", " + orientationW + "); " + deviceId + ")";
    }

    /**
     * Bits of availableData, one per field group. Test them with (availableData & flag) != 0. For
     * example, 1 | 16 = 17 means only gravity and the orientation quaternion are present. All five
     * bits together give 31, which fits in a byte.
     */
    public static final byte kAvailabilityGravity = 1;
    public static final byte kAvailabilityAcceleration = 2;
    public static final byte kAvailabilityMagneticField = 4;
    public static final byte kAvailabilityAngularVelocity = 8;
    public static final byte kAvailabilityOrientation = 16;

    /**
     * Gravity on x-axis.
     */
    public float gravityX;

    /**
     * Gravity on y-axis.
     */
    public float gravityY;

    /**
     * Gravity on z-axis.
     */
    public float gravityZ;

    /**
     * Acceleration on x axis.
     */
    public float accelerationX;

    /**
     * Acceleration on y axis.
     */
    public float accelerationY;

    /**
     * Acceleration on z axis.
     */
    public float accelerationZ;

    /**
     * Magnetic field on x axis.
     */
    public float magneticFieldX;

    /**
     * Magnetic field on y axis.
     */
    public float magneticFieldY;

    /**
     * Magnetic field on z axis.
     */
    public float magneticFieldZ;

    /**
     * Angular velocity on x axis.
     */
    public float angularVelocityX;

    /**
     * Angular velocity on y axis.
     */
    public float angularVelocityY;

    /**
     * Angular velocity on z axis.
     */
    public float angularVelocityZ;

    /**
     * The orientation quaternion on x component.
     */
    public float orientationX;

    /**
     * The orientation quaternion on y component.
     */
    public float orientationY;

    /**
     * The orientation quaternion on z component.
     */
    public float orientationZ;

    /**
     * The orientation quaternion on w component.
     */
    public float orientationW;

    /**
     * A bit-mask indicating which fields are available for use.
     */
    public byte availableData;
    private static final RecyclingPool<MotionEvent> pool =
            new RecyclingPool<MotionEvent>(new MotionEvent[32]);
};
