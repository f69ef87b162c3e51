/*
 * Growable FIFO queue of primitive ints in a circular array whose length stays a power of two,
 * starting at 16 and doubling. Because of that, indexes wrap with a bitwise AND against mask
 * instead of a modulo. head is the oldest slot, tail the newest and size the count.
 */
package unnamed;

import java.util.NoSuchElementException;

    public final class IntRingQueue {
        private int head = 0, tail = -1, size = 0;
        private int[] elements = new int[16];
        private int mask = elements.length - 1;

        private void grow() {
            int newCapacity = elements.length << 1;
            // Doubling 2^30 overflows to a negative int, so growth stops there.
            if(newCapacity < 0) {
                throw new IllegalStateException();
            }
            int[] newElements = new int[newCapacity];
            // Runs only when full, so head..end then 0..head is every element in order, leaving
            // the oldest at 0 and the newest at size - 1.
            System.arraycopy(
                    elements, head,
                    newElements, 0,
                    elements.length - head
            );
            System.arraycopy(
                    elements, 0,
                    newElements, elements.length - head,
                    head
            );
            head = 0;
            tail = size - 1;
            elements = newElements;
            mask = elements.length - 1;
        }

        public void addLast(int value) {
            if(size == elements.length) {
                grow();
            }
            tail = (tail + 1) & mask;
            elements[tail] = value;
            ++size;
        }

        public void clear() {
            head = 0;
            // A tail of -1 makes the next addLast land at (−1 + 1) & mask = 0.
            tail = -1;
            size = 0;
        }

        public boolean isEmpty() {
            return (size == 0);
        }

        public int removeFirst() {
            int result;
            if(size == 0) {
                throw new NoSuchElementException();
            }
            result = elements[head];
            head = (head + 1) & mask;
            --size;
            return result;
        }
    }
