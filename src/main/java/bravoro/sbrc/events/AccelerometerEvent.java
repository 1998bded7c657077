/*
 * Describes an accelerometer sample, with x, y and z readings and the deviceId inherited from
 * Event.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class AccelerometerEvent extends Event {

    /**
     * Each call here returns a newly constructed instance.
     */
    public static AccelerometerEvent alloc() {
        final RecyclingPool<AccelerometerEvent> pool = AccelerometerEvent.pool;
        return new AccelerometerEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<AccelerometerEvent> pool = AccelerometerEvent.pool;
    }

    @Override
    public final int type() {
        return kAccelerometer;
    }

    @Override
    public final AccelerometerEvent clone() {
        // Builds the copy through alloc and then copies deviceId and all three axis values, so the
        // copy shares no mutable state with this event.
        final AccelerometerEvent other = AccelerometerEvent.alloc();
        other.deviceId = deviceId;
        other.x = x;
        other.y = y;
        other.z = z;
        return other;
    }

    @Override
    public final String toString() {
        return "Accelerometer(" + x + ", " + y + ", " + z + "; " + deviceId + ")";
    }

    /**
     * Acceleration on x-axis.
     */
    public float x;

    /**
     * Acceleration on y-axis.
     */
    public float y;

    /**
     * Acceleration on z-axis.
     */
    public float z;
    /**
     * The array has 32 empty slots, and the pool constructor sets its index to 31.
     */
    private static final RecyclingPool<AccelerometerEvent> pool =
            new RecyclingPool<AccelerometerEvent>(new AccelerometerEvent[32]);
};
