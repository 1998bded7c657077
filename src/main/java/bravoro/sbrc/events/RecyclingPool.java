/*
 * Holds a fixed-size array together with an index into it.
 */
package bravoro.sbrc.events;

final class RecyclingPool<E> {
    public RecyclingPool(E[] objects) {
        items = objects;
        // For a 32-slot array, index starts at 31, the last slot.
        index = objects.length - 1;
    }

    private final E[] items;
    private int index = -1;
}
