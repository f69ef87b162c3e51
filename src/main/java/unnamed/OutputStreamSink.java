/*
 * Writes bytes taken from a segmented buffer to an OutputStream. write copies byteCount bytes
 * segment by segment from the buffer's head, checks the timeout before each copy and recycles each
 * emptied segment. IOExceptions from writing or closing escape unchecked.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class OutputStreamSink implements ByteSink {

   public final WriteTimeout timeout;

   public final OutputStream stream;

   public OutputStreamSink(ByteArrayOutputStream avatarBytesStream, WriteTimeout timeout) {
      this.timeout = timeout;
      this.stream = avatarBytesStream;
   }

   @Override
   public void close() {
      try {
         stream.close();
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void flush() throws IOException {
      stream.flush();
   }

   @Override
   public void write(SegmentedBuffer source, long byteCount) {
      try {
         ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
         while (byteCount > 0L) {
            timeout.throwIfReached();
            BufferSegment head = source.head;
            // Each pass copies from at most one segment: with pos 10, limit 100 and byteCount 200,
            // 90 bytes go now and the emptied segment is popped before the next pass.
            int toCopy = (int) Math.min(byteCount, (long) (head.limit - head.pos));

            stream.write(head.data, head.pos, toCopy);

            head.pos += toCopy;
            byteCount -= toCopy;
            source.size -= toCopy;

            if (head.pos == head.limit) {
               source.head = head.pop();
               SegmentPool.recycle(head);
            }
         }
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public String toString() {
      return "sink(" + stream + ")";
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked after erasure, so the original checked exception is thrown
      // unchanged; the return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }

}
