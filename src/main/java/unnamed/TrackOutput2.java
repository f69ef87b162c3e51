/*
 * Declares an output that receives a track's format, sample bytes from a SampleInput or a
 * ParsableByteArray, and per-sample metadata: timestamp, flags, size, offset and optional
 * encryption settings carried in CryptoData.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

public interface TrackOutput2 {

  /**
   * Value object whose equals compares the key array by content, so two instances with equal bytes
   * in separate arrays are equal and hash alike.
   */
  final class CryptoData {

    /**
     * Cipher Mode.
     */
    public final int cryptoMode;

    /**
     * Key data.
     */
    public final byte[] key;

    /**
     * Encrypted blocks.
     */
    public final int encryptedBlocks;

    /**
     * Clear blocks.
     */
    public final int clearBlocks;

    public CryptoData(int cryptoMode, byte[] key, int encryptedBlocks, int clearBlocks) {
      this.cryptoMode = cryptoMode;
      // The array is stored as given, so later changes by the caller show up in equals and
      // hashCode.
      this.key = key;
      this.encryptedBlocks = encryptedBlocks;
      this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (other == null || getClass() != other.getClass()) {
        return false;
      }

      CryptoData cryptoData = (CryptoData) other;
      return cryptoMode == cryptoData.cryptoMode
              && encryptedBlocks == cryptoData.encryptedBlocks
              && clearBlocks == cryptoData.clearBlocks
              && Arrays.equals(key, cryptoData.key);
    }

    @Override
    public int hashCode() {
      // Combines the fields in the same order as equals, using 31 as the multiplier. Example: mode
      // 1, a null key (hash 0), 9 encrypted and 1 clear give ((1*31+0)*31+9)*31+1 = 30071.
      int result = cryptoMode;
      result = 31 * result + Arrays.hashCode(key);
      result = 31 * result + encryptedBlocks;
      result = 31 * result + clearBlocks;
      return result;
    }
  }

  void setFormat(Format format);

  int readSampleWithOffset(SampleInput input, int length, boolean allowEndOfInput, int sampleOffset) throws IOException;


  int readSample(SampleInput input, int length, boolean allowEndOfInput) throws IOException;

  void appendData(ParsableByteArray bytes, int length, int sampleOffset);


  void appendMetadata(ParsableByteArray bytes, int length);


  void sampleMetadata(long presentationTimeUs, int flags, int length, int offsetPosition,
      CryptoData encryptionK);
}
