/*
 * Untyped iteration without removal: call hasNext before each next.
 */
package app.buffer;

public interface ObjectIterator {

    public boolean hasNext();
    public Object next();

}
