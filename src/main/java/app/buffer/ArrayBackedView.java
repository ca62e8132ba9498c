/*
 * Wraps the hash table with an int-keyed put and two views that are created on first use and then
 * reused: a collection view whose add and contains throw, and a plain iterable view. Both views
 * iterate through a ViewIterator and differ only in the boolean flag they pass to it. copyTo walks
 * the iterable view into a caller's array.
 */
package app.buffer;

import app.hashing.LongHashTable;

public class ArrayBackedView extends LongHashTable {
	ObjectCollection readOnlyView;
	ObjectIterable iterableView;

	public ArrayBackedView() {
		this(8);
	}
	
	public ArrayBackedView(int initialCapacity) {
		super(initialCapacity, 1, 3, false);
		this.managed = true;
	}

	public ObjectCollection getReadOnlyView() {
		if (readOnlyView == null)
			this.readOnlyView = new ReadOnlyView();
		return readOnlyView;
	}

    public Object put(int key, Object value) {
        return super.putEntry(key, value, null, false);
    }
	
	public ObjectIterable getIterableView() {
		if (this.iterableView == null)
			this.iterableView = new IterableView();
		return iterableView;
	}
	
	/**
	 * The array must have at least as many slots as the iterator yields items, or the write at i++
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void copyTo(Object[] array) {
		int i = 0;
		ObjectIterator itr = this.getIterableView().iterator();
		while (itr.hasNext()) {
			array[i++] = itr.next();
		}
	}

	class ReadOnlyView implements ObjectCollection {

		@Override
		public boolean add(Object o) {
			throw new RuntimeException();
		}
		
		@Override
		public boolean contains(Object o) {
			throw new RuntimeException();
		}

		@Override
		public ObjectIterator iterator() {
			return new ViewIterator(true);
		}
		
	}
	
	class IterableView implements ObjectIterable {

		@Override
		public ObjectIterator iterator() {
			return new ViewIterator(false);
		}
		
	}
	

}
