/*
 * Records a swipe that starts at one screen edge and ends at another, together with the source
 * deviceId.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class EdgeSwipeEvent extends Event {

    public static EdgeSwipeEvent alloc() {
        final RecyclingPool<EdgeSwipeEvent> pool = EdgeSwipeEvent.pool;
        return new EdgeSwipeEvent();
    }

    @Override
    public final void recycle() {
        final RecyclingPool<EdgeSwipeEvent> pool = EdgeSwipeEvent.pool;
    }

    @Override
    public final int type() {
        return kEdgeSwipe;
    }

    @Override
    public final EdgeSwipeEvent clone() {
        // Copies deviceId and both edge references into a fresh instance from alloc.
        final EdgeSwipeEvent other = EdgeSwipeEvent.alloc();
        other.deviceId = deviceId;
        other.fromEdge = fromEdge;
        other.toEdge = toEdge;
        return other;
    }

    @Override
    public final String toString() {
        // Prints both edges by enum name, followed by the deviceId after a semicolon, as in
        // "EdgeSwipe(kTop, kBottom; 1)".
        return "EdgeSwipe(" + fromEdge + ", " + toEdge + "; " + deviceId + ")";
    }

    /**
     * The edge where the swipe began on the surface.
     */
    public Edge fromEdge;

    /**
     * The edge where the swipe ended on the surface.
     */
    public Edge toEdge;
    /**
     * This type gets the smallest array here except ShakeEvent's, with 4 slots.
     */
    private static final RecyclingPool<EdgeSwipeEvent> pool =
            new RecyclingPool<EdgeSwipeEvent>(new EdgeSwipeEvent[4]);
};
