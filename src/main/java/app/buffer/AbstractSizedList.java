/*
 * Subclasses supply get and keep size current; the shared iterator reads size on every hasNext, so
 * adding or removing during a walk moves where it stops.
 */
package app.buffer;

/**
 * Holds the element count of an index-based list and walks it from get(0) to get(size - 1).
 */
public abstract class AbstractSizedList implements ObjectIterable {
    protected int size;

    public abstract Object get(int index);

    public ObjectIterator iterator() {
        return new ObjectIterator() {
            private int next = 0;

            public boolean hasNext() {
                return next < size;
            }

            public Object next() {
                return get(next++);
            }
        };
    }
}
