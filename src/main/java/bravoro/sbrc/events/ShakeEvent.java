/*
 * Stands for a shake gesture, whose only data is the deviceId inherited from Event.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class ShakeEvent extends Event {

    public static ShakeEvent alloc() {
        final RecyclingPool<ShakeEvent> pool = ShakeEvent.pool;
        return new ShakeEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<ShakeEvent> pool = ShakeEvent.pool;
    }

    @Override
    public final int type() {
        return kShake;
    }

    @Override
    public final ShakeEvent clone() {
        // Only deviceId exists to copy, so the clone is a fresh alloc instance carrying that id.
        final ShakeEvent other = ShakeEvent.alloc();
        other.deviceId = deviceId;
        return other;
    }

    @Override
    public final String toString() {
        return "Shake(" + deviceId + ")";
    }

    /**
     * The array has 2 slots, the smallest of all the event types.
     */
    private static final RecyclingPool<ShakeEvent> pool =
            new RecyclingPool<ShakeEvent>(new ShakeEvent[2]);
};
