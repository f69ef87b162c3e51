/*
 * Pools fixed-size byte buffers, each wrapped in an Allocation, and keeps the free ones on a stack
 * in availableBuffers. allocate pops the top free buffer or creates a new one, and release and
 * releaseAll push buffers back, while allocatedCount tracks how many are out. trim runs through
 * setTargetBufferCount or reset and drops free buffers beyond the target, but it never drops the
 * ones carved from the shared preallocated array. Every method that reads or changes the pool
 * holds the allocator's lock.
 */
package unnamed;

import java.util.Arrays;

public final class BufferAllocator implements Allocator {
   private final int bufferSize;
   private Allocation[] availableBuffers;
   private int availableCount;
   private final boolean trimOnReset;
   private int allocatedCount;
   /**
    * One-slot array that release reuses to pass a single buffer to releaseAll without allocating;
    * it is written only while the lock is held.
    */
   private final Allocation[] scratch;
   /**
    * Backing array for the constructor's preallocated buffers, laid back to back; null when none
    * were preallocated.
    */
   private final byte[] sharedBuffer;
   /**
    * trim passes this with bufferSize to CrcCheck.ceilDivide to work out how many buffers to keep.
    */
   private int targetBufferCount;

   public BufferAllocator(boolean trimOnReset, int bufferSize) {
      this(trimOnReset, bufferSize, 0);
   }

   public BufferAllocator(boolean trimOnReset, int bufferSize, int initialCount) {
      Assertions.checkArgument(bufferSize > 0);
      Assertions.checkArgument(initialCount >= 0);
      this.trimOnReset = trimOnReset;
      this.bufferSize = bufferSize;
      this.availableCount = initialCount;
      // Leaves 100 spare slots above the preallocated buffers; releaseAll grows the array once
      // releases would fill it.
      this.availableBuffers = new Allocation[initialCount + 100];
      if (initialCount > 0) {
         this.sharedBuffer = new byte[initialCount * bufferSize];

         for (int i = 0; i < initialCount; ++i) {
            // Buffer i starts at offset i * bufferSize, so with bufferSize 64 the buffer at i = 2
            // starts at byte 128.
            this.availableBuffers[i] = new Allocation(this.sharedBuffer, i * bufferSize);
         }
      } else {
         this.sharedBuffer = null;
      }

      this.scratch = new Allocation[1];
   }

   @Override
   public synchronized void trim() {
      // Free buffers to keep: the derived count minus the buffers currently out, floored at zero.
      // If that covers every free buffer, nothing is dropped.
      int targetCount = Math.max(0, CrcCheck.ceilDivide(this.targetBufferCount, this.bufferSize) - this.allocatedCount);
      if (targetCount >= this.availableCount) {
         return;
      }
      if (this.sharedBuffer != null) {
         // Move buffers backed by the shared array to the front so they are kept.
         int low = 0;
         int high = this.availableCount - 1;
         // Two-pointer partition: when the pointers cross, slots below low hold exactly the
         // shared-array buffers and the rest hold standalone ones.
         while (low <= high) {
            Allocation lowAllocation = (Allocation) Assertions.checkNotNull(this.availableBuffers[low]);
            if (lowAllocation.data == this.sharedBuffer) {
               ++low;
            } else {
               Allocation highAllocation = (Allocation) Assertions.checkNotNull(this.availableBuffers[high]);
               if (highAllocation.data != this.sharedBuffer) {
                  --high;
               } else {
                  Allocation[] buffers = this.availableBuffers;
                  buffers[low] = highAllocation;
                  buffers[high] = lowAllocation;
                  --high;
                  ++low;
               }
            }
         }
         // The shared-array buffers all live in one array, so the kept count is raised to include
         // every one of them.
         targetCount = Math.max(targetCount, low);
         if (targetCount >= this.availableCount) {
            return;
         }
      }

      // Nulls the dropped slots so the pool holds no references to them.
      Arrays.fill(this.availableBuffers, targetCount, this.availableCount, null);
      this.availableCount = targetCount;
   }

   @Override
   public synchronized Allocation allocate() {
      // Counted as allocated whether the buffer comes from the pool or is newly created.
      ++this.allocatedCount;
      int count = this.availableCount;
      Allocation allocation;
      if (count > 0) {
         Allocation[] buffers = this.availableBuffers;
         --count;
         this.availableCount = count;
         allocation = (Allocation) Assertions.checkNotNull(buffers[count]);
         this.availableBuffers[this.availableCount] = null;
      } else {
         // Empty pool: the buffer gets its own array of bufferSize bytes at offset 0.
         allocation = new Allocation(new byte[this.bufferSize], 0);
      }

      return allocation;
   }

   @Override
   public int getBufferSize() {
      return this.bufferSize;
   }

   @Override
   public synchronized void release(final Allocation allocation) {
      Allocation[] buffers = this.scratch;
      buffers[0] = allocation;
      releaseAll(buffers);
   }

   @Override
   public synchronized void releaseAll(final Allocation[] allocations) {
      int count = this.availableCount;
      Allocation[] buffers = this.availableBuffers;
      // Grows to the larger of double the length and the exact need. For example, length 100 with
      // 99 free and one released gives 1 + 99 >= 100, so the array grows to 200.
      if (allocations.length + count >= buffers.length) {
         this.availableBuffers = Arrays.copyOf(buffers, Math.max(buffers.length * 2, count + allocations.length));
      }

      for (Allocation allocation : allocations) {
         this.availableBuffers[this.availableCount++] = allocation;
      }

      // Lowers the outstanding count by the number released; notifyAll then wakes any thread
      // waiting on this allocator's monitor.
      this.allocatedCount -= allocations.length;
      this.notifyAll();
   }

   public synchronized int getAllocatedSize() {
      // Bytes currently handed out: 3 outstanding buffers of 64 bytes give 192.
      return this.allocatedCount * this.bufferSize;
   }

   public synchronized void reset() {
      if (this.trimOnReset) {
         // A zero target triggers trim only if the previous target was above zero, since trim runs
         // only when the target shrinks.
         this.setTargetBufferCount(0);
      }
   }

   public synchronized void setTargetBufferCount(int targetBufferCount) {
      // Raising the target only changes the figure that later trims use.
      boolean shrinking = targetBufferCount < this.targetBufferCount;
      this.targetBufferCount = targetBufferCount;
      if (shrinking) {
         this.trim();
      }
   }
}
