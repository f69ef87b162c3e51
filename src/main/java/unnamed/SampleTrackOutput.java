/*
 * Interface for a track output that receives a format, sample bytes read from an ExtractorInput or
 * a ByteReader, and per-sample metadata. CryptoData is the value object passed with that metadata
 * and is compared by content.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

import java.io.EOFException;
import java.util.Arrays;

public interface SampleTrackOutput {

    final class CryptoData {

        public final int cryptoMode;
        /**
         * Stored by reference, so changing the array after construction changes the results of
         * equals and hashCode.
         */
        public final byte[] key;
        public final int encryptedBlocks;
        public final int clearBlocks;

        public CryptoData(int cryptoMode, byte[] key, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.key = key;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            CryptoData other = (CryptoData) obj;
            // Arrays.equals compares key contents, so two separate arrays holding the same bytes
            // are equal.
            return cryptoMode == other.cryptoMode
                    && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks
                    && Arrays.equals(key, other.key);
        }

        @Override
        public int hashCode() {
            // Each field is folded in with multiplier 31, and the key is hashed by content, so
            // equal objects get equal hashes.
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(key);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }

    void setFormat(Format format);

    int readFromInput(ExtractorInput input, int length, boolean allowEndOfInput) throws EOFException;

    void writeSampleData(ByteReader data, int length);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset,
            CryptoData cryptoData);

}
