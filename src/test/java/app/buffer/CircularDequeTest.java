/*
 * Checks the deque's queue and stack calls, its order across the wrap point and through growth,
 * and removal at the head, in the middle and at the tail. Each test calls wrapped to build the
 * same wrapped state afresh, and contents reads through the iterator rather than get, so iteration
 * order is checked directly.
 */
package app.buffer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CircularDequeTest {

    private static Object[] contents(IndexedList list) {
        Object[] out = new Object[list.size()];
        ObjectIterator it = list.iterator();
        for (int i = 0; it.hasNext(); i++) {
            out[i] = it.next();
        }
        return out;
    }

    // Ten slots holding 3..9 then 10, 11 wrapped to slots 0 and 1: head 3, tail 2.
    private static CircularDeque wrapped() {
        CircularDeque deque = new CircularDeque();
        for (int i = 0; i < 10; i++) {
            deque.add(i);
        }
        for (int i = 0; i < 3; i++) {
            deque.removeFirst();
        }
        deque.add(10);
        deque.add(11);
        return deque;
    }

    @Test
    void queueAndStackOperations() {
        CircularDeque deque = new CircularDeque();
        deque.add("a");
        deque.offerLast("b");
        deque.add("c");
        assertEquals("a", deque.removeFirst());
        assertEquals("c", deque.removeLast());
        assertEquals("b", deque.peekLast());
        assertEquals(0, deque.indexOf("b"));
        assertArrayEquals(new Object[] {"b"}, contents(deque));
        // Only one element remains, so index 1 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> deque.get(1));
    }

    @Test
    void wrapsAndGrowsKeepingOrder() {
        CircularDeque deque = wrapped();
        assertEquals(11, deque.peekLast());
        // Indexes count from the head, not from the array: 10 follows 3..9, so it sits at index 7.
        assertEquals(7, deque.indexOf(10));
        Object[] copy = new Object[9];
        deque.copyTo(copy);
        assertArrayEquals(new Object[] {3, 4, 5, 6, 7, 8, 9, 10, 11}, copy);
        // 9 + 2 = 11 elements overfill the ten slots, so the deque must grow and still keep
        // head-first order.
        deque.add(12);
        deque.add(13);
        assertArrayEquals(new Object[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13}, contents(deque));
        assertEquals(13, deque.peekLast());
    }

    @Test
    void removeAtEachPosition() {
        CircularDeque deque = wrapped();
        assertEquals(3, deque.remove(0));
        // After 3 is removed the elements are 4..11, so index 6 holds 10, the first element past
        // the wrap; index 2 then holds 6.
        assertEquals(10, deque.remove(6));
        assertEquals(6, deque.remove(2));
        assertArrayEquals(new Object[] {4, 5, 7, 8, 9, 11}, contents(deque));
        assertEquals(11, deque.removeLast());
        assertEquals(9, deque.peekLast());
        deque.add(20);
        // set returns the element it replaces, here the 20 just added at index 5.
        assertEquals(20, deque.set(5, 21));
        assertArrayEquals(new Object[] {4, 5, 7, 8, 9, 21}, contents(deque));
    }
}
