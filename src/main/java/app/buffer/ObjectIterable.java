/*
 * Anything that can hand out a fresh ObjectIterator over its elements.
 */
package app.buffer;

public interface ObjectIterable {

    public ObjectIterator iterator();

}
