/*
 * Reports a tap gesture by how many taps came in a row, how many fingers took part, and the
 * deviceId it came from.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class TapEvent extends Event {

    public static TapEvent alloc() {
        final RecyclingPool<TapEvent> pool = TapEvent.pool;
        return new TapEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<TapEvent> pool = TapEvent.pool;
    }

    @Override
    public final int type() {
        return kTap;
    }

    @Override
    public final TapEvent clone() {
        // Fills a fresh alloc instance with deviceId and both counts; since all of them are
        // primitives, the two events stay independent.
        final TapEvent other = TapEvent.alloc();
        other.deviceId = deviceId;
        other.tapsCount = tapsCount;
        other.fingersCount = fingersCount;
        return other;
    }

    @Override
    public final String toString() {
        // Prints as, for example, "Tap(2, 1, 3)": taps, then fingers, then deviceId.
        return "Tap(" + tapsCount + ", " + fingersCount + ", " + deviceId + ")";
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
     * The array has 8 slots.
     */
    private static final RecyclingPool<TapEvent> pool = new RecyclingPool<TapEvent>(new TapEvent[8]);
};
