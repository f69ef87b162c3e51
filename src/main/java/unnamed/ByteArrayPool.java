/*
 * Hands out fixed-size BufferAllocation slices and takes them back for reuse, with every mutating
 * method holding the instance lock. Slices made at construction share one backingArray, and later
 * slices each get their own byte array. allocate pops from the availableAllocations stack, while
 * release and releaseAll push slices back and wake waiters. trim drops spare slices beyond what
 * targetBufferSize needs. allocatedCount tracks slices currently handed out, so each allocate
 * should be matched by exactly one release.
 */
package unnamed;

import java.util.Arrays;

/**
 * A pool of {@link BufferAllocation}. The pool can be trimmed down when some of the allocations
 * are no longer in use.
 */
public final class ByteArrayPool implements BufferAllocator {

    private final byte[] backingArray;
    /**
     * Reused so that release can go through releaseAll without allocating a new array; sharing it
     * works because both methods are synchronized.
     */
    private final BufferAllocation[] singleAllocationArray;
    private final int individualLength;
    private final boolean trimOnReset;

    private int targetBufferSize;
    private int allocatedCount;
    private int availableCount;
    private BufferAllocation[] availableAllocations;

    public ByteArrayPool(boolean trimOnReset, int individualAllocationLength) {
        this(trimOnReset, individualAllocationLength, 0);
    }

    public ByteArrayPool(
            boolean trimOnReset, int individualAllocationLength, int initialAllocationCount) {
        Preconditions4.checkArgument(individualAllocationLength > 0);
        Preconditions4.checkArgument(initialAllocationCount >= 0);
        this.trimOnReset = trimOnReset;
        this.individualLength = individualAllocationLength;
        this.availableCount = initialAllocationCount;
        // The 100 extra slots let releases be pushed back without growing the array right away.
        this.availableAllocations = new BufferAllocation[initialAllocationCount + 100];
        if (initialAllocationCount > 0) {
            // For example, 4 initial slices of 64 bytes make a 256-byte backingArray with offsets
            // 0, 64, 128 and 192.
            backingArray = new byte[initialAllocationCount * individualAllocationLength];
            for (int i = 0; i < initialAllocationCount; i++) {
                int allocationOffset = i * individualAllocationLength;
                this.availableAllocations[i] = new BufferAllocation(backingArray, allocationOffset);
            }
        } else {
            backingArray = null;
        }
        singleAllocationArray = new BufferAllocation[1];
    }

    /**
     * Sets the target buffer size in bytes and trims the pool if the target was reduced.
     *
     * @param targetBufferSize The target size in bytes.
     */
    public synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean targetSizeReduced = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetSizeReduced) {
            trim();
        }
    }

    @Override
    public synchronized void trim() {
        int targetAllocationCount =
                MediaUtil.ceilDivide(targetBufferSize, individualLength) - allocatedCount;
        int targetAvailableAllocationCount = Math.max(0, targetAllocationCount);
        if (targetAvailableAllocationCount >= availableCount) {
            // We're already at or below the target.
            return;
        }
        if (backingArray != null) {
            // Separate allocations that can be kept from those that need to be discarded.
            int lowIndex = 0;
            int highIndex = availableCount - 1;
            while (lowIndex <= highIndex) {
                BufferAllocation lowAllocation = availableAllocations[lowIndex];
                if (lowAllocation.data == backingArray) {
                    lowIndex++;
                } else {
                    BufferAllocation highAllocation = availableAllocations[highIndex];
                    if (highAllocation.data != backingArray) {
                        highIndex--;
                    } else {
                        availableAllocations[lowIndex++] = highAllocation;
                        availableAllocations[highIndex--] = lowAllocation;
                    }
                }
            }
            // lowIndex is the number of allocations that can be kept.
            targetAvailableAllocationCount = Math.max(targetAvailableAllocationCount, lowIndex);
            if (targetAvailableAllocationCount >= availableCount) {
                // We're already at or below the target.
                return;
            }
        }
        // Nulling the dropped entries releases the pool's references to them.
        Arrays.fill(availableAllocations, targetAvailableAllocationCount, availableCount, null);
        availableCount = targetAvailableAllocationCount;
    }

    @Override
    public synchronized BufferAllocation allocate() {
        // Counted even when a new array has to be made, because the pool never refuses a request.
        allocatedCount++;
        int availableCount = this.availableCount;
        BufferAllocation allocation;
        if (availableCount > 0) {
            allocation = availableAllocations[--this.availableCount];
            // The slot is cleared so the pool keeps no reference to a slice that has been handed
            // out.
            availableAllocations[this.availableCount] = null;
        } else {
            allocation = new BufferAllocation(new byte[individualLength], 0);
        }
        return allocation;
    }

    @Override
    public synchronized void release(BufferAllocation fragment) {
        singleAllocationArray[0] = fragment;
        releaseAll(singleAllocationArray);
    }

    @Override
    public synchronized void releaseAll(BufferAllocation[] fragments) {
        // Example: with 100 slots and availableCount 99, releasing one slice reaches 100 and grows
        // the array to 200.
        if (availableCount + fragments.length >= availableAllocations.length) {
            availableAllocations =
                    Arrays.copyOf(
                            availableAllocations,
                            Math.max(availableAllocations.length * 2, availableCount + fragments.length));
        }
        for (BufferAllocation fragment : fragments) {
            availableAllocations[availableCount++] = fragment;
        }
        allocatedCount -= fragments.length;
        // Wakes any thread waiting on this pool's monitor.
        notifyAll();
    }

    public synchronized void trimOnResetIfEnabled() {
        if (trimOnReset) {
            // This trims only if the previous target was above 0. With a target of 0, trim keeps
            // just the backing-array slices.
            setTargetBufferSize(0);
        }
    }

    public synchronized int getTotalBytesAllocated() {
        // Counts only the bytes handed out, not the spare slices held in the pool.
        return allocatedCount * individualLength;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualLength;
    }
}
