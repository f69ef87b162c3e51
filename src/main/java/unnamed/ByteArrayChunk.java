package unnamed;

import androidx.media2.exoplayer.external.Format;

import java.io.IOException;
import java.util.Arrays;

/**
 * An abstract {@link Chunk} that obtains data as a byte array.
 */
public abstract class ByteArrayChunk extends Chunk {

  private static final int INITIAL_READ_BUFFER_SIZE = 16 * 1024;

  /**
   * Volatile so a cancel from another thread is seen by the read loop.
   */
  private volatile boolean loadCanceled;
  private byte[] data;

  /**
   * @param dataSource The source from which the data should be loaded.
   * @param dataSpec Defines the data to be loaded.
   * @param data An optional recycled array that can be used as a holder for the data.
   */
  public ByteArrayChunk(DataSource3 dataSource, MediaLoadData dataSpec, int type, Format trackFormat, int trackSelectionReason, Object trackSelectionData, byte[] data) {
    // start and end times are left unset
    super(dataSource, dataSpec, type, trackFormat, trackSelectionReason, trackSelectionData, -9223372036854775807L, -9223372036854775807L);
    this.data = data;
  }

  /** @return The array holding the loaded data. */
  public byte[] getData() {
    return data;
  }

  @Override
  public final void cancelLoad() {
    loadCanceled = true;
  }

  @Override
  public final void load() throws IOException {
    try {
      dataSource.open(dataSpec);
      int result = 0;
      int limit = 0;
      // a read result of -1 marks the end of input
      while (result != -1 && !loadCanceled) {
        // Each pass leaves at least 16384 free bytes after limit before reading.
        ensureCapacity(limit);
        result = dataSource.read(data,  limit, INITIAL_READ_BUFFER_SIZE);
        if (result != -1) {
          limit += result;
        }
      }
      // A canceled load never reaches consume; any bytes read so far stay in data.
      if (!loadCanceled) {
        consume(data, limit);
      }
    } finally {
      // The source is closed on success, cancel and error alike.
      MediaUtil.closeQuietly(dataSource);
    }
  }

  /**
   * Invoked by {@link #load()} to consume the data being loaded.
   *
   * @param data An array containing the data.
   * @param limit The limit of the data in the array.
   */
  protected abstract void consume(byte[] data, int limit);

  private void ensureCapacity(int position) {
    if (data == null) {
      data = new byte[INITIAL_READ_BUFFER_SIZE];
    } else if (data.length < position + INITIAL_READ_BUFFER_SIZE) {
      // Grows by a fixed 16384 bytes rather than doubling. One step always suffices, since each
      // read adds at most that much; for example, limit 20000 in a 32768-byte array grows it to
      // 49152.
      data = Arrays.copyOf(data, data.length + INITIAL_READ_BUFFER_SIZE);
    }
  }

}
