package bravoro.sbrc.events;

import bravoro.sbrc.Event;

/**
 * One pan sample for one finger. It carries the absolute position, the relative position and the
 * displacement since the previous sample, plus a state.
 */
public final class PanEvent extends Event {

    public static PanEvent alloc() {
        final RecyclingPool<PanEvent> pool = PanEvent.pool;
        return new PanEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<PanEvent> pool = PanEvent.pool;
    }

    @Override
    public final int type() {
        return kPan;
    }

    @Override
    public final PanEvent clone() {
        final PanEvent other = PanEvent.alloc();
        other.deviceId = deviceId;
        other.x = x;
        other.y = y;
        other.relX = relX;
        other.relY = relY;
        other.dx = dx;
        other.dy = dy;
        other.fingerId = fingerId;
        other.fingersCount = fingersCount;
        // PanState is an enum, so sharing the reference is enough for a full copy.
        other.state = state;
        return other;
    }

    @Override
    public final String toString() {
        // Shows absolute, relative and delta pairs in that order, then finger id, finger count and
        // state.
        return "Pan(abs:" + x + "," + y + ", rel:" + relX + "," + relY + ", dxy:" + dx + "," + dy
                + ", finger:" + fingerId + "," + fingersCount + ", " + state + "; " + deviceId
                + ")";
    }

    /**
     * The absolute x position.
     */
    public float x;

    /**
     * The absolute y position.
     */
    public float y;

    /**
     * The relative x position.
     */
    public float relX;

    /**
     * The relative y position.
     */
    public float relY;

    /**
     * The displacement on x.
     */
    public float dx;

    /**
     * The displacement on y.
     */
    public float dy;

    /**
     * An unique id for the finger.
     */
    public int fingerId;

    /**
     * The number of fingers involved in the gesture.
     */
    public int fingersCount;

    /**
     * State of this pan.
     */
    public PanState state;
    private static final RecyclingPool<PanEvent> pool =
            new RecyclingPool<PanEvent>(new PanEvent[32]);
};
