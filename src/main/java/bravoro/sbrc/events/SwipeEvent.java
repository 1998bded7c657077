package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class SwipeEvent extends Event {

    public static SwipeEvent alloc() {
        final RecyclingPool<SwipeEvent> pool = SwipeEvent.pool;
        return new SwipeEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<SwipeEvent> pool = SwipeEvent.pool;
    }

    /**
     * Get the swipe angle as one of the cardinal points, with a tolerance of
     * 45 degrees.
     *
     * @return one of 0, 90, 180, 270; -1 if {@code angle} is NaN.
     */
    public final int cardinalAngle() {
        // The 0 bucket wraps around. Angles of 315 or more and angles below 45 both give 0, so 350
        // gives 0, -90 gives 0 and 400 gives 0.
        if (angle >= 315.0f || angle < 45.0f) {
            return 0;
        } else if (45.0f <= angle && angle < 135.0f) {
            return 90;
        } else if (135.0f <= angle && angle < 225.0f) {
            return 180;
        } else if (225.0f <= angle && angle < 315.0f) {
            return 270;
        }
        // Only NaN gets here, because every comparison with NaN is false.
        return -1;
    }

    @Override
    public final int type() {
        return kSwipe;
    }

    @Override
    public final SwipeEvent clone() {
        final SwipeEvent other = SwipeEvent.alloc();
        other.deviceId = deviceId;
        other.tapsCount = tapsCount;
        other.fingersCount = fingersCount;
        other.angle = angle;
        other.state = state;
        return other;
    }

    @Override
    public final String toString() {
        return "Swipe(" + tapsCount + ", " + fingersCount + ", " + angle + ", " + state + ", "
                + deviceId + ")";
    }

    /**
     * The number of consecutive taps happened.
     */
    public int tapsCount;

    /**
     * The number of fingers involved in the gesture.
     */
    public int fingersCount;

    /**
     * The angle of the swipe in degrees.
     */
    public float angle;

    /**
     * State of this swipe.
     */
    public PanState state;
    private static final RecyclingPool<SwipeEvent> pool =
            new RecyclingPool<SwipeEvent>(new SwipeEvent[8]);
};
