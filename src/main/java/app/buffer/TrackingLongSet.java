package app.buffer;

import app.hashing.LongHashTable;

public class TrackingLongSet extends LongHashTable {

    public TrackingLongSet() {
        this(8);
    }

    public TrackingLongSet(int initCapacity) {
        super(initCapacity, 2, 0, false);
        this.managed = true;
    }
    
    // stores the key and reports whether the size of the set changed
    public boolean addLong(long k) {
        // True only when the store changed the element count, measured as size before versus size
        // after.
        int s = this.size();
        super.putLongEntry(k, 0L, null, null, false);
        return s != this.size();
    }
    
    public boolean removeLong(long k) {
        return super.removeKey(k);
    }
}
