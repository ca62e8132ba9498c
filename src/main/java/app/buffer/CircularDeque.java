/*
 * Ring buffer of objects in which head is the physical slot of the first element, tail is one past
 * the last, and the inherited size counts elements. Logical index i maps to head + i, wrapped once
 * past the array end. tail may equal elements.length instead of 0; add wraps it before storing,
 * and peekLast reads tail - 1 safely. Whenever the deque becomes empty, head and tail reset to 0.
 * The array starts at 10 slots and doubles whenever it is full.
 */
package app.buffer;

import java.util.NoSuchElementException;

public class CircularDeque extends AbstractSizedList implements IndexedList {
    private int head = 0;
    private int tail = 0;
    private Object[] elements;

    public CircularDeque() {
        super();
        elements = new Object[10];
    }

    /**
     * One subtraction is enough because head and index are both below the length; with length 10,
     * head 7 and index 5 the sum 12 maps to slot 2.
     */
    private int toPhysicalIndex(final int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        final int i = head + index;
        if (i >= elements.length) {
            return i - elements.length;
        } else {
            return i;
        }
    }

    /**
     * Growth happens only when full. The head..end run keeps its positions, and a wrapped prefix
     * 0..tail is moved to just after the old end so elements stay contiguous; for length 10 with
     * head 6 and tail 6, slots 0..5 move to 10..15 and tail becomes 16.
     */
    private void ensureCapacity() {
        if (size < elements.length) {
            return;
        }
        final Object[] copy = new Object[elements.length * 2];
        System.arraycopy(elements, head, copy, head, elements.length - head);
        if (tail <= head) {
            System.arraycopy(elements, 0, copy, elements.length, tail);
            tail += elements.length;
        }
        elements = copy;
    }

    public boolean add(final Object o) {
        ensureCapacity();
        if (tail == elements.length) {
            tail = 0;
        }
        elements[tail] = o;
        size++;
        tail++;
        return true;
    }

    public boolean offerLast(Object o) {
        return this.add(o);
    }

    /**
     * Every slot is nulled so the array keeps no references.
     */
    public void clearAll() {
        if (size == 0) return;
        size = 0;
        head = tail = 0;
        for (int i=0; i<elements.length; i++) {
            elements[i] = null;
        }
    }

    public Object peekLast() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        return elements[tail - 1];
    }

    /**
     * Matches by identity first, then by equals; a null argument is found only by identity. The
     * returned value is the logical index.
     */
    public int indexOf(final Object o) {
        for (int i = 0; i < size; i++) {
            final int index = head + i;
            final int physicalIndex = (index >= elements.length ?
                    index - elements.length : index);
            if (elements[physicalIndex] == o) {
                return i;
            }
            if (o != null && o.equals(elements[physicalIndex])) {
                return i;
            }
        }
        return -1;
    }

    public Object get(final int index) {
        return elements[toPhysicalIndex(index)];
    }

    public Object removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        final Object o = elements[head];
        elements[head] = null;
        head++;
        size--;
        if (size == 0) {
            tail = 0;
            head = 0;
        } else if (head == elements.length) {
            head = 0;
        }
        return o;
    }

    /**
     * When elements remain and tail drops to 0, it is set to the array length so the next peekLast
     * or removeLast reads the last slot.
     */
    public Object removeLast() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        tail -= 1;
        final Object o = elements[tail];
        elements[tail] = null;
        size--;
        if (size == 0) {
            tail = 0;
            head = 0;
        } else if (tail == 0) {
            tail = elements.length;
        }
        return o;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * The array needs size slots. The run from head is copied first, then the wrapped slots
     * 0..tail; with length 10, head 8, size 5 and tail 3, two and then three elements are copied.
     */
    public void copyTo(final Object[] array) {
        int len = elements.length - head > size ? size : elements.length - head;
        System.arraycopy(elements, head, array, 0, len);
        if (tail <= head) {
            System.arraycopy(elements, 0, array, len, tail);
        }
    }

    public Object remove(final int index) {
        final int physicalIndex = toPhysicalIndex(index);
        final Object removed = elements[physicalIndex];
        // Removing at head just advances head. A slot before head lies in the wrapped part, so the
        // later elements shift left and tail drops. Otherwise the earlier elements shift right and
        // head advances.
        if (physicalIndex == head) {
            elements[head] = null;
            head++;
            if (head == elements.length) {
                head = 0;
            }
        } else if (physicalIndex <= head) {
            System.arraycopy(elements, physicalIndex + 1, elements, physicalIndex, tail - physicalIndex - 1);
            tail -= 1;
            elements[tail] = null;
            if (tail == 0) {
                tail = elements.length;
            }
        } else {
            System.arraycopy(elements, head, elements, head + 1, physicalIndex - head);
            elements[head] = null;
            head++;
            if (head == elements.length) {
                head = 0;
            }
        }
        size--;
        if (size == 0) {
            head = 0;
            tail = 0;
        }
        return removed;
    }

    public Object set(final int index, final Object o) {
        final int physicalIndex = toPhysicalIndex(index);
        final Object prev = elements[physicalIndex];
        elements[physicalIndex] = o;
        return prev;
    }

    public int size() {
        return size;
    }
}
