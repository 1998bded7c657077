/*
 * Holds a caller-supplied array of objects and an index that starts at the array's last slot, so
 * nothing is allocated at runtime.
 */
package bravoro.sbrc.events;

/**
 * Manages a small number of objects without allocating them dynamically.
 */
class ObjectPool<E> {
    private int mIndex = -1;
    private final E[] mFreeObjects;

    public ObjectPool(E[] freeObjects) {
        mFreeObjects = freeObjects;
        mIndex = freeObjects.length - 1;
    }

    public E alloc() {
        return null;
    }

    public void free(E obj) {
    }
}
