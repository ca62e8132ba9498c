/*
 * Index-based list operations layered on iteration, implemented by CircularDeque.
 */
package app.buffer;

public interface IndexedList extends ObjectIterable {

    public boolean add(Object o);
    public boolean isEmpty();
    public Object get(int index);
    public Object remove(int index);
    public Object set(int index, Object object);
    public int size();

}
