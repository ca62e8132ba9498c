/*
 * Hash table variant holding a mirror array, and when optional is true a third array, both sized
 * like values at construction, so one slot position addresses a primary, a mirror and an optional
 * value. insertEntry passes the mirror through putEntry, and the get and replace methods read or
 * swap by position, typically one returned by findIndex. With optional false the optional array is
 * never created, so getOptional and replaceOptional need optional set.
 */
package app.buffer;

import app.hashing.LongHashTable;

public class ParallelArrayTable extends LongHashTable {
    
    public ParallelArrayTable(int initCapacity, boolean optional) {
        super(initCapacity, 2, 3, false);
        this.mirrorValues = new Object[this.values.length];
        this.mirrorEnabled = true;
        this.managed = true;
        if (optional) {
            this.optionalValues = new Object[this.values.length];
            this.optionalEnabled = true;
        }
    }

    /**
     * A position of -1 yields null instead of indexing the array.
     */
    public Object getPrimaryOrNull(int pos) {
        return (pos == -1) ? null : this.values[pos];
    }
    
    public Object getMirror(int pos) {
        return this.mirrorValues[pos];
    }
    
    public Object getOptional(int pos) {
        return this.optionalValues[pos];
    }
    
    public Object getPrimary(int pos) {
        return this.values[pos];
    }
    
    public Object insertEntry(long k, Object primary, Object mirror) {
        return super.putEntry(k, primary, mirror, false);
    }
    
    /**
     * Returns the displaced value so the caller can tell what was there.
     */
    public Object replaceMirror(int pos, Object newValue) {
        Object oldValue = this.mirrorValues[pos];
        this.mirrorValues[pos] = newValue;
        return oldValue;
    }
    
    public Object replaceOptional(int pos, Object newValue) {
        Object oldValue = this.optionalValues[pos];
        this.optionalValues[pos] = newValue;
        return oldValue;
    }
    
    @Override
    public int findIndex(long k) {
        return super.findIndex(k);
    }
    
    
    
}
