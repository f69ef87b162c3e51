package unnamed;

import java.util.Arrays;

/**
 * Stores in memory a sequence of bytes.
 * <p>
 * The data starts with a 3 byte prefix whose last byte is 1, so
 * {@link #length} starts at 3.
 */

final class ByteChunkBuffer {
    private final int tag;
    public byte[] data;
    public int length;
    private boolean active;
    private boolean finished;

    public ByteChunkBuffer(int tag, int size) {
        this.tag = tag;
        // Three prefix bytes come before the payload. data[0] and data[1] stay zero from array
        // creation.
        this.data = new byte[3 + size];
        data[2] = 0x01;
    }

    /**
     * Appends more bytes to the end of the buffer
     */
    public void append(byte[] extension, int start, int end) {
        // Appends are dropped while the buffer is not collecting.
        if (!active) {
            return;
        }

        int extSize = end - start;
        if (data.length < length + extSize) {
            // Grows to twice the required size so repeated appends copy rarely. Arrays.copyOf
            // keeps the prefix and the bytes collected so far.
            data = Arrays.copyOf(data, 2 * (length + extSize));
        }
        System.arraycopy(extension, start, data, length, extSize);
        length += extSize;
    }

    /**
     * Remove the given number of ending bytes, then raise the
     * finished flag
     */
    public boolean finishAtOffset(int backShift) {
        if (!active) {
            return false;
        }

        // Trims the last backShift bytes. This only happens while the buffer is collecting.
        length -= backShift;
        active = false;
        finished = true;
        return true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Prepares for a new buffer, but does not start it
     */  
    public void reset() {
        active = false;
        finished = false;
    }

    /**
     * Starts collecting bytes if {@code mode} matches this buffer's tag.
     */
    public void begin(int mode) {
        // begin must not be called while the buffer is already collecting.
        StateChecks.checkState(!active);
        // A mode other than the tag leaves the buffer inactive, so later appends are ignored.
        active = tag == mode;

        if (active) {
            // Resetting the length to 3 keeps the prefix and lets new bytes overwrite the earlier
            // payload.
            length = 3;
            finished = false;
        }
    }
}
