/*
 * First-in first-out queue of values tagged with timestamps, kept in two parallel ring-buffer
 * arrays read from head for size entries. add first empties the queue when the new timestamp is
 * not newer than the last one, which keeps stored timestamps strictly increasing. It then doubles
 * the arrays if they are full and appends. pollAt drains entries up to a given time and returns
 * the latest of them. Every public method is synchronized on the instance.
 */
package unnamed;

import java.util.Arrays;

import com.google.android.exoplayer2.util.Assertions;

public final class TimestampedQueue<V> {
    private int head;
    private int size;
    private long[] timestamps;
    private V[] values;

    public TimestampedQueue() {
        this(10);
    }

    private void append(long timestamp, V value) {
        // Finds the slot after the newest entry, wrapping around. For example, length 10, head 8
        // and size 3 give (8 + 3) % 10 = 1.
        int tail = (this.head + this.size) % this.values.length;
        this.timestamps[tail] = timestamp;
        this.values[tail] = value;
        this.size++;
    }

    // Clears the queue when the timestamp is not after the newest stored one.
    private void removeOlderThan(long timestamp) {
        int currentSize = this.size;
        if (currentSize > 0) {
            int tail = (this.head + currentSize) - 1;
            // Equal timestamps also clear: adding 7 when the newest stored timestamp is 7 or 9
            // empties the queue first.
            if (timestamp <= this.timestamps[tail % this.values.length]) {
                clear();
            }
        }
    }

    private void ensureCapacity() {
        V[] currentValues = this.values;
        int length = currentValues.length;
        int currentSize = this.size;
        if (currentSize < length) {
            return;
        }
        // Doubling unrolls the ring so the oldest entry lands at index 0. For example, length 4
        // and head 3 copy slot 3 to 0, then slots 0 to 2 into 1 to 3.
        int newLength = length * 2;
        long[] newTimestamps = new long[newLength];
        V[] newValues = newValueArray(newLength);
        int oldHead = this.head;
        int headToEnd = length - oldHead;
        System.arraycopy(this.timestamps, oldHead, newTimestamps, 0, headToEnd);
        System.arraycopy(this.values, this.head, newValues, 0, headToEnd);
        int wrappedCount = this.head;
        if (wrappedCount > 0) {
            System.arraycopy(this.timestamps, 0, newTimestamps, headToEnd, wrappedCount);
            System.arraycopy(this.values, 0, newValues, headToEnd, this.head);
        }
        this.timestamps = newTimestamps;
        this.values = newValues;
        this.head = 0;
    }

    @SuppressWarnings("unchecked")
    private static <V> V[] newValueArray(int length) {
        return (V[]) new Object[length];
    }

    private V pollUntil(long targetPrefix, boolean poll) {
        long smallestNegativeY = Long.MAX_VALUE;
        V ret = null;
        while (this.size > 0) {
            long timeDiff = targetPrefix - this.timestamps[this.head];
            // With poll true, the loop stops at the first entry later than the target. For
            // timestamps 10, 20, 30 and target 25, it removes 10 and 20, returns the value stored
            // at 20 and leaves 30. If the head is already later, it returns null.
            if (timeDiff < 0 && (poll || (-timeDiff) >= smallestNegativeY)) {
                break;
            }
            ret = removeHead();
            smallestNegativeY = timeDiff;
        }
        return ret;
    }

    private V removeHead() {
        boolean notEmpty = this.size > 0;
        Assertions.checkState(notEmpty);
        V value = this.values[this.head];
        // Clears the slot so the queue keeps no reference to a removed value.
        this.values[this.head] = null;
        this.head = (this.head + 1) % this.values.length;
        this.size--;
        return value;
    }

    public synchronized void add(long timestamp, V v) {
        removeOlderThan(timestamp);
        ensureCapacity();
        append(timestamp, v);
    }

    public synchronized void clear() {
        this.head = 0;
        this.size = 0;
        Arrays.fill(this.values, (Object) null);
    }

    public synchronized V poll() {
        return this.size == 0 ? null : removeHead();
    }

    public synchronized V pollAt(long timestamp) {
        return pollUntil(timestamp, true);
    }

    public synchronized int size() {
        return this.size;
    }

    public TimestampedQueue(int capacity) {
        this.timestamps = new long[capacity];
        this.values = newValueArray(capacity);
    }
}
