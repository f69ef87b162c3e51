/*
 * Size-bounded cache built on an access-ordered LinkedHashMap. Each key maps to an Entry that
 * records its value and the size given by sizeOf, which is 1 by default, so the limit is then a
 * count. put adds the size, then trims from the head of the map, which is the least recently used
 * entry, and reports each removed value to onItemEvicted. All public reads and writes are
 * synchronized.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2 {
    private final Map map;
    private final long initialMaxSize;
    private long maxSize;
    private long size;

    public LruCache2(long size) {
        // Access order true makes get move an entry to the end, so iteration starts at the least
        // recently used one.
        this.map = new LinkedHashMap<>(100, 0.75f, true);
        this.initialMaxSize = size;
        this.maxSize = size;
    }


    private void trimToMaxSize() {
        this.trimToSize(this.maxSize);
    }

    public void evictAll() {
        this.trimToSize(0);
    }

    public synchronized Object get(Object key) {
        Entry<?> item = (Entry<?>) this.map.get(key);
        return item != null ? item.value : null;
    }

    public synchronized long getMaxSize() {
        return this.maxSize;
    }

    protected int sizeOf(final Object item) {
        return 1;
    }

    protected void onItemEvicted(Object key, Object item) {
    }

    /**
     * An item whose size is at least maxSize is never stored and is reported as evicted at once.
     * With maxSize 3, a size-3 item is rejected and a size-2 item is kept. A null item is stored
     * without adding size.
     */
    public synchronized Object put(Object key, Object item) {
        int sizeRaw = this.sizeOf(item);
        long size = (long) sizeRaw;
        if (size >= this.maxSize) {
            this.onItemEvicted(key, item);
            return null;
        } else {
            if (item != null) {
                this.size += size;
            }

            Entry<?> entryInserted = (Entry<?>) this.map.put(key, item != null ? new Entry(item, sizeRaw) : null);
            if (entryInserted != null) {
                this.size -= (long) entryInserted.size;
                // Replacing a key subtracts the old entry's recorded size. The old value is
                // reported as evicted only when it differs from the new one.
                if (!entryInserted.value.equals(item)) {
                    this.onItemEvicted(key, entryInserted.value);
                }
            }

            this.trimToMaxSize();
            return entryInserted != null ? entryInserted.value : null;
        }
    }

    /**
     * Takes away the entry's size but does not call onItemEvicted.
     */
    public synchronized Object remove(Object key) {
        Entry<?> entry = (Entry<?>) this.map.remove(key);
        if (entry == null) {
            return null;
        } else {
            this.size -= (long) entry.size;
            return entry.value;
        }
    }

    /**
     * Example with maxSize 3 and size-1 items A, B and C: putting D brings the size to 4, so A, or
     * whichever entry was used least recently, is removed and reported.
     */
    protected synchronized void trimToSize(long size) {
        while (this.size > size) {
            Iterator<Map.Entry> iterator = this.map.entrySet().iterator();
            Map.Entry<?, ? extends Entry> last = iterator.next();
            Entry<?> toRemove = (Entry<?>) last.getValue();
            this.size -= toRemove != null ? (long) toRemove.size : 0L;
            Object key = last.getKey();
            iterator.remove();
            this.onItemEvicted(key, toRemove != null ? toRemove.value : null);
        }
    }

    /**
     * Keeps the size recorded at insert, so removal subtracts exactly what was added even if
     * sizeOf would now give a different number.
     */
    final static class Entry<Y> {
        final Y value;
        final int size;

        Entry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
