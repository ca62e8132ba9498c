/*
 * Runs each buffer type and ResourceInfo once with small inputs and prints one line per type; no
 * state passes from one step to the next.
 */
package app;

import app.buffer.ArrayBackedView;
import app.buffer.ByteArrayDataOutput;
import app.buffer.CircularDeque;
import app.buffer.ParallelArrayTable;
import app.buffer.TrackingLongSet;
import app.model.ResourceInfo;

import java.io.IOException;
import java.util.Arrays;

/**
 * Uses each public piece once and prints what it gives back.
 */
public class LibraryExample {

	public static void main(String[] args) throws IOException {
		CircularDeque deque = new CircularDeque();
		deque.add("a");
		deque.add("b");
		deque.add("c");
		// Dropping "a" leaves "b" at index 0 and "c" last, so the size is 2.
		deque.removeFirst();
		System.out.println("CircularDeque: first " + deque.get(0) + ", last " + deque.peekLast() + ", size " + deque.size());

		ByteArrayDataOutput out = new ByteArrayDataOutput();
		// 258 goes out as the four big-endian bytes 0, 0, 1, 2; writeUTF then adds the two-byte
		// length 3 and the bytes 104, -61, -87, since é takes two bytes.
		out.writeInt(258);
		out.writeUTF("h\u00e9");
		System.out.println("ByteArrayDataOutput: " + Arrays.toString(out.toByteArray()));

		ArrayBackedView view = new ArrayBackedView();
		view.put(7, "seven");
		view.put(3, "three");
		Object[] values = new Object[view.size()];
		// copyTo fills values in insertion order, so this prints [seven, three] and the first key
		// is 7, not the smaller 3.
		view.copyTo(values);
		System.out.println("ArrayBackedView: first key " + view.getReadOnlyView().iterator().next() + ", values " + Arrays.toString(values));

		ParallelArrayTable table = new ParallelArrayTable(4, true);
		table.insertEntry(42L, "primary", "mirror");
		// The get and replace methods take the position that findIndex returns, not the key.
		int pos = table.findIndex(42L);
		table.replaceOptional(pos, "optional");
		System.out.println("ParallelArrayTable: " + table.getPrimary(pos) + ", " + table.getMirror(pos) + ", " + table.getOptional(pos));

		TrackingLongSet set = new TrackingLongSet();
		// Prints true, false, true: a repeated add reports no change.
		System.out.println("TrackingLongSet: added 5 " + set.addLong(5L) + ", again " + set.addLong(5L) + ", removed " + set.removeLong(5L));

		ResourceInfo resource = new ResourceInfo("doc", "/docs/a.txt", "A", "first");
		// A removed resource reports status 0 whatever status it was given.
		resource.setRemoved(true);
		System.out.println("ResourceInfo: available " + resource.isAvailable() + ", status " + resource.getStatus());
	}
}
