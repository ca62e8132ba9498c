/*
 * Keeps entries packed in slots so that iteration is a plain walk over the slots, and rebuilds the
 * whole hash index after any growth or removal instead of deleting from probe chains. putLongEntry
 * and removeKey both find slots through findIndex, which probes linearly from the key's bucket
 * until it meets an empty one. Subclasses read the returned slot into values, mirrorValues and
 * optionalValues. This constructor leaves the mirror and optional arrays null, so a subclass that
 * sets mirrorEnabled or optionalEnabled must allocate them at the length of keys.
 */
package app.hashing;

import app.buffer.ObjectIterator;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Hash table on long keys. Entries fill slots 0 to size - 1 of parallel arrays (keys, values and,
 * where enabled, mirror and optional values), and an open-addressing index maps a key's hash to
 * its slot. Key and value kinds: 0 none, 1 int, 2 long, 3 object.
 */
public class LongHashTable {
    /**
     * Holds per slot either the object itself, or a Long or an Integer depending on valueKind, and
     * null for any other kind.
     */
    protected Object[] values;
    protected Object[] mirrorValues;
    protected Object[] optionalValues;
    /**
     * When true, putLongEntry stores the mirror argument and grow resizes mirrorValues; this class
     * never writes optionalValues and only shifts it when an entry is removed.
     */
    protected boolean mirrorEnabled;
    protected boolean optionalEnabled;
    /**
     * Entries keep the order in which they were first put, and a removal shifts the later ones
     * down; otherwise the last entry moves into the removed slot.
     */
    protected boolean managed;

    /**
     * Only kind 1 changes behavior here: ViewIterator then hands the keys out as Integer.
     */
    private final int keyKind;
    private final int valueKind;
    private long[] keys;
    // Per bucket, the slot plus one, or 0 when empty.
    private int[] index;
    /**
     * Count of slots in use; slots from size on are free, and the object arrays hold null there
     * after a removal.
     */
    private int size;

    /**
     * A capacity below 1 is raised to 1 so that doubling in grow always adds room; a capacity of 3
     * gives 2 << 2 = 8 buckets.
     */
    public LongHashTable(int initialCapacity, int keyKind, int valueKind, boolean unused) {
        this.keyKind = keyKind;
        this.valueKind = valueKind;
        this.keys = new long[Math.max(initialCapacity, 1)];
        this.values = new Object[keys.length];
        rebuildIndex();
    }

    public int size() {
        return size;
    }

    /**
     * Returns the slot, not the bucket, or -1 on a miss; the loop ends only because rebuildIndex
     * keeps the index at most half full.
     */
    protected int findIndex(long key) {
        final int mask = index.length - 1;
        for (int bucket = hash(key) & mask; index[bucket] != 0; bucket = (bucket + 1) & mask) {
            if (keys[index[bucket] - 1] == key) {
                return index[bucket] - 1;
            }
        }
        return -1;
    }

    /**
     * Meant for object values; with an int or long value kind this stores 0.
     */
    public Object putEntry(long key, Object value, Object mirror, boolean remove) {
        return putLongEntry(key, 0L, value, mirror, remove);
    }

    /**
     * Stores the key with its value (longValue for int and long value kinds) and mirror, or
     * removes the key when remove is true; returns the value replaced or removed, or null.
     */
    public Object putLongEntry(long key, long longValue, Object value, Object mirror, boolean remove) {
        int slot = findIndex(key);
        // Read before any change so that the value being replaced or removed can be returned.
        final Object old = (slot == -1) ? null : values[slot];
        if (remove) {
            if (slot != -1) {
                removeSlot(slot);
            }
            return old;
        }
        if (slot == -1) {
            // Grows before taking slot size, because keys has no free slot once size equals its
            // length.
            if (size == keys.length) {
                grow();
            }
            slot = size++;
            keys[slot] = key;
            // Only a new key gets a bucket; an existing key keeps its slot and bucket, and only
            // its values change.
            insert(slot);
        }
        // With valueKind 1 and a longValue of 300 this stores Integer 300; the int cast keeps the
        // low 32 bits, so 4294967297 becomes 1.
        values[slot] = valueKind == 3 ? value
                : valueKind == 2 ? (Object) longValue
                : valueKind == 1 ? (Object) (int) longValue : null;
        // This runs on replacement too, so a later put overwrites an earlier mirror, even with
        // null.
        if (mirrorEnabled) {
            mirrorValues[slot] = mirror;
        }
        return old;
    }

    public boolean removeKey(long key) {
        final int slot = findIndex(key);
        if (slot != -1) {
            removeSlot(slot);
        }
        return slot != -1;
    }

    /**
     * size is decremented first, so inside closeGap it is the index of the former last slot. keys
     * is a long[] and is left as it is, while each object array has its freed last slot set to
     * null. The index must be rebuilt because moved entries change the slot numbers that the
     * buckets store.
     */
    private void removeSlot(int slot) {
        size--;
        closeGap(keys, slot);
        for (Object[] array : new Object[][] {values, mirrorValues, optionalValues}) {
            if (array != null) {
                closeGap(array, slot);
                array[size] = null;
            }
        }
        rebuildIndex();
    }

    /**
     * After removing slot 1 of 5 (size now 4), managed mode copies slots 2..4 down to 1..3, while
     * unmanaged mode copies slot 4 into slot 1. When the last slot is removed, managed mode copies
     * nothing and unmanaged mode copies that slot onto itself.
     */
    private void closeGap(Object array, int slot) {
        if (managed) {
            System.arraycopy(array, slot + 1, array, slot, size - slot);
        } else {
            System.arraycopy(array, size, array, slot, 1);
        }
    }

    /**
     * Doubles every enabled array together so that slots stay aligned; the index depends on
     * capacity, so it is rebuilt as well.
     */
    private void grow() {
        final int capacity = keys.length * 2;
        keys = Arrays.copyOf(keys, capacity);
        values = Arrays.copyOf(values, capacity);
        if (mirrorEnabled) {
            mirrorValues = Arrays.copyOf(mirrorValues, capacity);
        }
        if (optionalEnabled) {
            optionalValues = Arrays.copyOf(optionalValues, capacity);
        }
        rebuildIndex();
    }

    /**
     * Replaces the index with a fresh array and inserts every slot again; a capacity of 5 gives
     * highestOneBit 4 and so 16 buckets.
     */
    private void rebuildIndex() {
        // A power of two at least twice the capacity, so the index is never more than half full.
        index = new int[Integer.highestOneBit(keys.length) << 2];
        for (int slot = 0; slot < size; slot++) {
            insert(slot);
        }
    }

    /**
     * Expects the slot's key to be absent from the index, and places it in the first empty bucket
     * at or after its hash.
     */
    private void insert(int slot) {
        final int mask = index.length - 1;
        int bucket = hash(keys[slot]) & mask;
        while (index[bucket] != 0) {
            bucket = (bucket + 1) & mask;
        }
        index[bucket] = slot + 1;
    }

    /**
     * Multiplies by a fixed odd constant and folds the high half into the low, so the high bits of
     * the product also decide the masked bucket.
     */
    private static int hash(long key) {
        final long h = key * 0x9E3779B97F4A7C15L;
        return (int) (h ^ (h >>> 32));
    }

    /**
     * Walks the keys (Integer in an int-keyed table, else Long) or the values, in slot order.
     */
    public class ViewIterator implements ObjectIterator {
        private final boolean keyView;
        private int next = 0;

        public ViewIterator(boolean keyView) {
            this.keyView = keyView;
        }

        public boolean hasNext() {
            // Reads the table's current size on each call, so the walk follows any removals made
            // during it.
            return next < size;
        }

        public Object next() {
            if (next >= size) {
                throw new NoSuchElementException();
            }
            final int slot = next++;
            if (!keyView) {
                return values[slot];
            }
            // For key kind 1 the key is cast back to int, so keys stored from ints come back as
            // Integer with the same value.
            return keyKind == 1 ? (Object) (int) keys[slot] : (Object) keys[slot];
        }
    }
}
