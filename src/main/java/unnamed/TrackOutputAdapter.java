/*
 * Discards all track data: formats and sample metadata are ignored, and sample bytes are skipped
 * on the input or reader rather than stored.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

import java.io.EOFException;

/**
     * A {@link TrackOutput} implementation that simply discards data.
     */
    public final class TrackOutputAdapter implements TrackOutput {

        @Override
        public void format(Format format) {
            // Do nothing.
        }

        @Override
        public int sampleData(Media2ExtractorInput input, int length, boolean allowEndOfInput)
                throws EOFException {
            // A skip result of -1 marks the end of input. With allowEndOfInput it is passed on as
            // -1; otherwise EOFException is thrown, and any other count is returned as consumed.
            int bytesSkipped = input.skip(length);
            if (bytesSkipped == -1) {
                if (allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }
            return bytesSkipped;
        }

        @Override
        public void sampleData(ByteReader ByteReader, int length) {
            ByteReader.skipBytes(length);
        }

        @Override
        public void sampleMetadata(
                long timeUs,
                int flags,
                int size,
                int offset,
                TrackOutput.CryptoData cryptoData) {
            // Do nothing.
        }
    }
