/*
 * Holds the sample tables of one track fragment, plus a buffer for extra per-sample data. Per
 * fragment, callers reset, call ensureCapacity, fill the public arrays, then optionally call
 * setSampleDataLength followed by one of the read methods. The arrays are reused from fragment to
 * fragment.
 */
package unnamed;

import java.io.IOException;

final class TrackFragment {

    public int sampleCount;
    public boolean fragmentEnded;
    public boolean sampleDataPresent;
    public long dataOffset;
    public long auxiliaryDataOffset;
    public long fragmentDecodeTime;
    public long nextFragmentDecodeTime;
    public long[] sampleTimesUs;
    public int[] sampleSizes;
    /**
     * True after setSampleDataLength until a read method fills the buffer.
     */
    public boolean sampleDataNeedsRefresh;
    public final ParsableByteArray sampleData;
    public FragmentHeader fragmentHeader;
    public TrackEncryptionBox trackEncryptionBox;
    public int[] sampleCompositionOffsets;
    public int[] sampleFlagsArray;
    public int maxSampleCount;
    public long[] sampleOffsets;
    public boolean[] sampleKeyframes;
    public boolean[] sampleEncrypted;

    public TrackFragment() {
        sampleTimesUs = new long[0];
        sampleSizes = new int[0];
        sampleFlagsArray = new int[0];
        sampleCompositionOffsets = new int[0];
        sampleOffsets = new long[0];
        sampleKeyframes = new boolean[0];
        sampleEncrypted = new boolean[0];
        sampleData = new ParsableByteArray();
    }

    // Sets the counts and grows the arrays to hold at least requiredSampleCount / requiredCapacity entries.
    public void ensureCapacity(int requiredSampleCount, int requiredCapacity) {
        this.sampleCount = requiredSampleCount;
        this.maxSampleCount = requiredCapacity;
        // Arrays only grow. Smaller counts keep the longer arrays, so lengths can exceed the
        // counts, and new arrays start zeroed without the old contents.
        if (this.sampleSizes.length < requiredSampleCount) {
            this.sampleTimesUs = new long[requiredSampleCount];
            this.sampleSizes = new int[requiredSampleCount];
        }

        if (this.sampleFlagsArray.length < requiredCapacity) {
            // Adds 25% headroom in integer arithmetic: 100 becomes 125, while 3 stays 3.
            int newLength = (requiredCapacity * 125) / 100;
            this.sampleFlagsArray = new int[newLength];
            this.sampleCompositionOffsets = new int[newLength];
            this.sampleOffsets = new long[newLength];
            this.sampleKeyframes = new boolean[newLength];
            this.sampleEncrypted = new boolean[newLength];
        }
    }

    public void reset() {
        // Keeps the arrays, maxSampleCount, both data offsets, nextFragmentDecodeTime, the
        // encryption box and the data buffer.
        this.sampleCount = 0;
        this.fragmentDecodeTime = 0L;
        this.fragmentEnded = false;
        this.sampleDataPresent = false;
        this.sampleDataNeedsRefresh = false;
        this.fragmentHeader = null;
    }

    public boolean isSampleEncrypted(int index) {
        // With no sample data, every sample reads as unencrypted, whatever sampleEncrypted holds.
        return this.sampleDataPresent && this.sampleEncrypted[index];
    }

    public long getSampleOffset(int index) {
        // Adds the composition offset to the stored offset, so 1000 and 200 give 1200.
        return this.sampleOffsets[index] + (long)this.sampleCompositionOffsets[index];
    }

    public void setSampleDataLength(int length) {
        this.sampleData.reset(length);
        // Marks the data as present but not yet read; the read methods then fill limit() bytes
        // from index 0.
        this.sampleDataPresent = true;
        this.sampleDataNeedsRefresh = true;
    }

    public void readSampleDataFromBuffer(ParsableByteArray buffer) {
        buffer.readBytes(this.sampleData.getData(), 0, this.sampleData.limit());
        // Rewinds so the data is read from its first byte.
        this.sampleData.setPosition(0);
        this.sampleDataNeedsRefresh = false;
    }

    public void readSampleDataFromInput(ExtractorInput input) throws IOException {
        // If readFully throws, the flag below is never cleared and the data stays marked as
        // pending.
        input.readFully(this.sampleData.getData(), 0, this.sampleData.limit());
        this.sampleData.setPosition(0);
        this.sampleDataNeedsRefresh = false;
    }
}
