/*
 * Checks the tables built on keyed slots: ArrayBackedView's insertion order and read-only key
 * view, ParallelArrayTable's primary, mirror and optional values staying on one slot through
 * growth and removal, and TrackingLongSet's reports of change at extreme keys.
 */
package app.buffer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HashTablesTest {

    @Test
    void arrayBackedViewKeepsInsertionOrder() {
        ArrayBackedView view = new ArrayBackedView(2);
        // Keys 40, 36, ... 4 make ten puts into a view built with 2, so it must grow several
        // times.
        for (int key = 40; key > 0; key -= 4) {
            assertNull(view.put(key, "v" + key));
        }
        assertEquals("v8", view.put(8, "eight"));
        // Removing 36 keeps insertion order: 40 is followed directly by 32, and the replaced 8
        // keeps its place.
        assertTrue(view.removeKey(36));
        assertFalse(view.removeKey(36));
        ObjectIterator keys = view.getReadOnlyView().iterator();
        assertEquals(40, keys.next());
        assertEquals(32, keys.next());
        Object[] values = new Object[view.size()];
        view.copyTo(values);
        assertArrayEquals(new Object[] {"v40", "v32", "v28", "v24", "v20", "v16", "v12", "eight", "v4"}, values);
        // Adding through the read-only key view must throw.
        assertThrows(RuntimeException.class, () -> view.getReadOnlyView().add("x"));
    }

    @Test
    void parallelArrayTableKeepsSlotValuesTogether() {
        ParallelArrayTable table = new ParallelArrayTable(2, true);
        for (long key = 0; key < 50; key++) {
            // The keys are multiples of 1,000,003, so 50 spread-out keys also exercise growth from
            // a capacity of 2.
            table.insertEntry(key * 1_000_003L, "p" + key, "m" + key);
            table.replaceOptional(table.findIndex(key * 1_000_003L), "o" + key);
        }
        assertEquals("p3", table.insertEntry(3_000_009L, "P3", "M3"));
        assertEquals("p1", table.putEntry(1_000_003L, null, null, true));
        int pos = table.findIndex(3_000_009L);
        assertEquals("P3", table.getPrimary(pos));
        assertEquals("M3", table.getMirror(pos));
        // Rewriting key 3 through insertEntry must leave its optional value as it was.
        assertEquals("o3", table.getOptional(pos));
        // 49 × 1,000,003 = 49,000,147, the last key; replaceMirror returns the old mirror.
        assertEquals("m49", table.replaceMirror(table.findIndex(49_000_147L), "x"));
        assertEquals(49, table.size());
        // For a key that is gone, getPrimaryOrNull must give null at whatever position findIndex
        // reports.
        assertNull(table.getPrimaryOrNull(table.findIndex(1_000_003L)));
    }

    @Test
    void parallelArrayTableWithoutOptionalGrows() {
        // Capacity 1 with optional values off, so the second insert must grow while no optional
        // array exists.
        ParallelArrayTable table = new ParallelArrayTable(1, false);
        table.insertEntry(1L, "a", "b");
        table.insertEntry(2L, "c", "d");
        assertEquals("d", table.getMirror(table.findIndex(2L)));
    }

    @Test
    void trackingLongSetReportsChanges() {
        TrackingLongSet set = new TrackingLongSet(1);
        // Long.MIN_VALUE and -1 are extreme keys, and a set of capacity 1 must grow to hold the
        // second.
        assertTrue(set.addLong(Long.MIN_VALUE));
        assertTrue(set.addLong(-1L));
        assertFalse(set.addLong(-1L));
        assertTrue(set.removeLong(Long.MIN_VALUE));
        assertFalse(set.removeLong(Long.MIN_VALUE));
        assertEquals(1, set.size());
    }
}
