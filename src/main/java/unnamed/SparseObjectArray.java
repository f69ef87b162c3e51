/*
 * Maps int keys to objects through two parallel arrays kept sorted by key and searched by binary
 * search in ArrayHelpers. Removal does not shift entries: it stores a shared tombstone in the
 * value slot and sets needsGc. compact later squeezes the tombstones out, and size, keyAt,
 * valueAt, indexOfKey and indexOfValue run it first, so the indexes they use refer only to live
 * entries. put appends directly when the key is above the last one and otherwise falls back to
 * insert.
 */
package unnamed;

public class SparseObjectArray implements Cloneable {
    /**
     * Shared marker for removed values, compared by identity, so no stored value can be mistaken
     * for it.
     */
    private static final Object tombstone = new Object();
    /**
     * Count of used slots, tombstoned ones included until compact runs.
     */
    private int size;
    private boolean needsGc;
    private int[] keys;
    private Object[] values;

    public SparseObjectArray() {
        this(10);
    }

    public SparseObjectArray(int initialCapacity) {
        this.needsGc = false;
        // A capacity of zero uses the shared empty arrays, and the first put grows them.
        if (initialCapacity == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            int capacity = ArrayHelpers.idealArraySize(initialCapacity);
            this.keys = new int[capacity];
            this.values = new Object[capacity];
        }
    }

    /**
     * Moves each live entry down to the next free slot o, keeping key order, and nulls the vacated
     * value slots; with keys 1,2,3, key 2 removed and size 3, entry 3 moves to index 1 and size
     * becomes 2.
     */
    private void compact() {
        int n = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int o = 0;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != tombstone) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.needsGc = false;
        this.size = o;
    }

    public void put(int key, Object value) {
        int i = this.size;
        // Fast path: when the array is empty or the key is above the last key, appending keeps the
        // order without a search; equal or smaller keys go to insert.
        if (i == 0 || key > this.keys[i - 1]) {
            // Compacting first can free slots and avoid growing the arrays.
            if (this.needsGc && this.size >= this.keys.length) {
                compact();
            }
            int pos = this.size;
            if (pos >= this.keys.length) {
                // Growth copies the whole old arrays, tombstones included, into larger ones.
                int n = ArrayHelpers.idealArraySize(pos + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                int[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, nkeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, nvalues, 0, oldValues.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            this.keys[pos] = key;
            this.values[pos] = value;
            this.size = pos + 1;
            return;
        }
        insert(key, value);
    }

    public void clear() {
        int n = this.size;
        Object[] values = this.values;
        // Keys are left in place, since searches only look at the first size slots.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.size = 0;
        this.needsGc = false;
    }

    @Override
    public SparseObjectArray clone() {
        try {
            SparseObjectArray clone = (SparseObjectArray) super.clone();
            // The arrays are cloned so the two maps change independently, but the stored values
            // themselves are shared.
            clone.keys = (int[]) this.keys.clone();
            clone.values = (Object[]) this.values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    public boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public Object get(int key) {
        return getOrDefault(key, null);
    }

    public Object getOrDefault(int key, Object valueIfKeyNotFound) {
        // No compaction here: tombstoned slots keep their keys in order, so the search still
        // works, and a tombstoned hit returns the default.
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            Object obj = this.values[i];
            if (obj != tombstone) {
                valueIfKeyNotFound = obj;
            }
        }
        return valueIfKeyNotFound;
    }

    public int indexOfKey(int key) {
        if (this.needsGc) {
            compact();
        }
        return ArrayHelpers.binarySearch(this.keys, this.size, key);
    }

    public int indexOfValue(Object value) {
        if (this.needsGc) {
            compact();
        }
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public int keyAt(int index) {
        if (this.needsGc) {
            compact();
        }
        return this.keys[index];
    }

    public void insert(int key, Object value) {
        // A found key is overwritten in place, which also revives a tombstoned slot.
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
            return;
        }
        // ~i is the insertion point; with keys 2,5,9 and key 7, pos is 2.
        int pos = ~i;
        int currentSize = this.size;
        if (pos >= currentSize || this.values[pos] != tombstone) {
            if (this.needsGc && currentSize >= this.keys.length) {
                compact();
                // Compaction moves entries, so the insertion point is searched for again.
                pos = ~ArrayHelpers.binarySearch(this.keys, this.size, key);
            }
            int grownSize = this.size;
            if (grownSize >= this.keys.length) {
                int n = ArrayHelpers.idealArraySize(grownSize + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                int[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, nkeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, nvalues, 0, oldValues.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            int count = this.size;
            // Shifts entries from pos up by one; with keys 2,5,9 and pos 2, key 9 moves to index
            // 3.
            if (count - pos != 0) {
                int[] keyArray = this.keys;
                System.arraycopy(keyArray, pos, keyArray, pos + 1, count - pos);
                Object[] valueArray = this.values;
                System.arraycopy(valueArray, pos, valueArray, pos + 1, this.size - pos);
            }
            this.keys[pos] = key;
            this.values[pos] = value;
            this.size++;
            return;
        }
        // The tombstoned slot at pos is reused without a shift; order holds because the key lies
        // between its neighbours.
        this.keys[pos] = key;
        this.values[pos] = value;
    }

    /**
     * keyAt and valueAt compact the other map first, so only its live entries are copied, each
     * through insert.
     */
    public void putAll(SparseObjectArray other) {
        int n = other.size();
        for (int i = 0; i < n; i++) {
            insert(other.keyAt(i), other.valueAt(i));
        }
    }

    /**
     * The key stays in place so the binary search still works; an absent or already removed key
     * changes nothing.
     */
    public void remove(int key) {
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            Object[] valueArray = this.values;
            if (valueArray[i] != tombstone) {
                valueArray[i] = tombstone;
                this.needsGc = true;
            }
        }
    }

    public boolean removeIfMapped(int key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object existing = valueAt(index);
            // Identity covers a null value, and equals covers the rest.
            if (value == existing || (value != null && value.equals(existing))) {
                removeAt(index);
                return true;
            }
        }
        return false;
    }

    public void removeAt(int index) {
        Object[] valueArray = this.values;
        if (valueArray[index] != tombstone) {
            valueArray[index] = tombstone;
            this.needsGc = true;
        }
    }

    /**
     * Returns the previous value, or null when the key is absent, so a null result does not tell
     * an absent key from a mapped null.
     */
    public Object replace(int key, Object newValue) {
        int i = indexOfKey(key);
        if (i >= 0) {
            Object[] valueArray = this.values;
            Object old = valueArray[i];
            valueArray[i] = newValue;
            return old;
        }
        return null;
    }

    public int size() {
        if (this.needsGc) {
            compact();
        }
        return this.size;
    }

    public Object valueAt(int index) {
        if (this.needsGc) {
            compact();
        }
        return this.values[index];
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop sees only live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            Object value = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing into its own
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
