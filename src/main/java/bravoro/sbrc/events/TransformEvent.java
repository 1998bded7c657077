package bravoro.sbrc.events;

import bravoro.sbrc.Event;

/**
 * Multi-finger transformation described by a position, an angle and two radii. Position and radii
 * are ints here, unlike the float positions of PanEvent.
 */
public final class TransformEvent extends Event {

    public static TransformEvent alloc() {
        final RecyclingPool<TransformEvent> pool = TransformEvent.pool;
        return new TransformEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<TransformEvent> pool = TransformEvent.pool;
    }

    @Override
    public final int type() {
        return kTransform;
    }

    @Override
    public final TransformEvent clone() {
        // Every field, including state and fingersCount, is copied so the clone matches the
        // source.
        final TransformEvent other = TransformEvent.alloc();
        other.deviceId = deviceId;
        other.x = x;
        other.y = y;
        other.angle = angle;
        other.shortRadius = shortRadius;
        other.longRadius = longRadius;
        other.fingersCount = fingersCount;
        other.state = state;
        return other;
    }

    /**
     * The absolute x position.
     */
    public int x;

    /**
     * The absolute y position.
     */
    public int y;

    /**
     * The angle of the transformation.
     */
    public float angle;

    /**
     * The short radius of the transformation.
     */
    public int shortRadius;

    /**
     * The long radius of the transformation.
     */
    public int longRadius;

    /**
     * The number of fingers involved in the gesture.
     */
    public int fingersCount;

    /**
     * State of this transformation.
     */
    public PanState state;
    private static final RecyclingPool<TransformEvent> pool =
            new RecyclingPool<TransformEvent>(new TransformEvent[32]);
};
