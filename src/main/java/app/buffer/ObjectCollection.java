/*
 * Untyped collection contract that adds adding and membership tests to iteration.
 */
package app.buffer;

public interface ObjectCollection extends ObjectIterable {

    public boolean add(Object o);
    public boolean contains(Object o);

}
