/*
 * Pools byte arrays for reuse, keeping every cached array in two lists: one in the order arrays
 * were returned and one sorted by length. getBuffer takes the smallest cached array that is at
 * least as long as the request, or allocates a new one. returnBuffer inserts an array into both
 * lists, then evicts the oldest arrays until the total cached bytes fit the limit. All public
 * methods synchronize on the pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool3 {
   protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
      @Override
      public int compare(byte[] lhs, byte[] rhs) {
         // Array lengths are never negative, so this subtraction cannot overflow.
         return lhs.length - rhs.length;
      }
   };
   private final List mBuffersByLastUse = new ArrayList();
   private final List mBuffersBySize = new ArrayList(64);
   /**
    * Sum of the lengths of all cached arrays; returnBuffer trims it back to at most mSizeLimit.
    */
   private int mCurrentSize = 0;
   private final int mSizeLimit;

   public ByteArrayPool3(int sizeLimit) {
      this.mSizeLimit = sizeLimit;
   }

   private synchronized void trimToSize() {
      while (this.mCurrentSize > this.mSizeLimit) {
         // Index 0 holds the least recently returned array. List.remove(Object) matches arrays by
         // identity.
         byte[] buf = (byte[]) this.mBuffersByLastUse.remove(0);
         this.mBuffersBySize.remove(buf);
         this.mCurrentSize -= buf.length;
      }
   }

   public synchronized byte[] getBuffer(int len) {
      for (int i = 0; i < this.mBuffersBySize.size(); i++) {
         byte[] arr = (byte[]) this.mBuffersBySize.get(i);
         // The list is sorted ascending, so the first hit is the smallest fit. With cached lengths
         // 16 and 64, a request for 20 returns the 64-byte array, so callers may get a longer
         // array than asked for.
         if (arr.length >= len) {
            this.mCurrentSize -= arr.length;
            this.mBuffersBySize.remove(i);
            this.mBuffersByLastUse.remove(arr);
            return arr;
         }
      }
      return new byte[len];
   }

   public synchronized void returnBuffer(byte[] buf) {
      // Arrays longer than the whole limit are not cached, since trimming would evict them at
      // once.
      if (buf == null || buf.length > this.mSizeLimit) {
         return;
      }

      this.mBuffersByLastUse.add(buf);
      int index = Collections.binarySearch(this.mBuffersBySize, buf, SIZE_COMPARATOR);
      if (index < 0) {
         // A miss encodes the insertion point as -(point)-1. With cached lengths [8, 32], a
         // 16-byte buffer gives -2, so it is inserted at index 1.
         index = -index - 1;
      }

      this.mBuffersBySize.add(index, buf);
      this.mCurrentSize += buf.length;
      this.trimToSize();
   }
}
