/*
 * Wraps a DataReader as an ExtractorInput that has a peek buffer. Bytes peeked ahead of the read
 * position stay in buffer, and read, skip and readFully hand them out before the source is read
 * again. position is the stream offset of the next byte to read, readPosition is the peek offset
 * inside buffer, and writePosition is the count of buffered bytes, so getPeekPosition is position
 * plus readPosition. Consuming buffered bytes shifts the rest to index 0 and resets the peek
 * offset. A source read throws InterruptedIOException if the thread was interrupted.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferingExtractorInput implements ExtractorInput {
    private byte[] buffer;
    private final DataReader dataSource;
    private int readPosition;
    private final byte[] scratchBuffer;
    private final long streamLength;
    private int writePosition;
    private long position;

    public BufferingExtractorInput(DataReader dataSource, long position, long streamLength) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = streamLength;
        this.buffer = new byte[65536];
        this.scratchBuffer = new byte[4096];
    }

    /**
     * Leaves position unchanged on -1, so end of input is not counted as progress.
     */
    private void advancePosition(int bytesRead) {
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }

    /**
     * Grows buffer only when readPosition plus length would run past its end. Existing bytes are
     * copied into an array whose size comes from CrcCheck.constrainValue, given double the old
     * size with bounds of targetLength+65536 and targetLength+524288.
     */
    private void ensureBufferCapacity(int length) {
        int targetLength = this.readPosition + length;
        byte[] bArr = this.buffer;
        if (targetLength > bArr.length) {
            int newLength = CrcCheck.constrainValue(this.buffer.length * 2, targetLength + 65536, targetLength + 524288);
            this.buffer = Arrays.copyOf(this.buffer, newLength);
        }
    }

    /**
     * Serves a read from the peeked bytes at the start of buffer. It returns 0 when nothing is
     * buffered, which tells callers to fall back to the source.
     */
    private int readFromBuffer(byte[] target, int offset, int length) {
        int i = this.writePosition;
        if (i == 0) {
            return 0;
        }
        int bytesRead = Math.min(i, length);
        System.arraycopy(this.buffer, 0, target, offset, bytesRead);
        trimBuffer(bytesRead);
        return bytesRead;
    }

    /**
     * Reads into the space after the bytesAlreadyRead bytes already filled and returns the new
     * cumulative count. End of input yields -1 only when nothing has been read yet and
     * allowEndOfInput is set. Otherwise it throws EOFException, so a partly filled request never
     * ends silently.
     */
    private int readFromSource(byte[] buffer, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) throws IOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        }
        int bytesRead = this.dataSource.read(buffer, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        if (bytesRead == -1) {
            if (bytesAlreadyRead != 0 || !allowEndOfInput) {
                throw new EOFException();
            }
            return -1;
        }
        return bytesAlreadyRead + bytesRead;
    }

    private int skipFromBuffer(int length) {
        int bytesSkipped = Math.min(this.writePosition, length);
        trimBuffer(bytesSkipped);
        return bytesSkipped;
    }

    /**
     * Drops the first length bytes by shifting the remainder to index 0. The buffer shrinks when
     * the remainder is below buffer.length minus 524288. For example, a 600000-byte buffer left
     * with 10000 bytes becomes 75536 bytes.
     */
    private void trimBuffer(int length) {
        int bytesRemaining = this.writePosition - length;
        this.writePosition = bytesRemaining;
        this.readPosition = 0;
        byte[] newBuffer = this.buffer;
        if (bytesRemaining < newBuffer.length - 524288) {
            newBuffer = new byte[bytesRemaining + 65536];
        }
        System.arraycopy(this.buffer, length, newBuffer, 0, bytesRemaining);
        this.buffer = newBuffer;
    }

    @Override
    public long getLength() {
        return this.streamLength;
    }

    /**
     * Skips buffered bytes first. Only when none are buffered does it read up to 4096 bytes from
     * the source into the scratch buffer, and it returns -1 at end of input.
     */
    @Override
    public int skip(int length) throws IOException {
        int bytesSkipped = skipFromBuffer(length);
        if (bytesSkipped == 0) {
            byte[] bArr = this.scratchBuffer;
            bytesSkipped = readFromSource(bArr, 0, Math.min(length, bArr.length), 0, true);
        }
        advancePosition(bytesSkipped);
        return bytesSkipped;
    }

    /**
     * Drains the buffer, then reads from the source until length bytes arrive. It returns false
     * only when the input ends before any byte is read and allowEndOfInput is set.
     */
    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int bytesRead = readFromBuffer(target, offset, length);
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        advancePosition(bytesRead);
        return bytesRead != -1;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        peekFully(target, offset, length, false);
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(this.buffer, this.readPosition - length, target, offset, length);
        return true;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public void resetPeekPosition() {
        this.readPosition = 0;
    }

    @Override
    public long getPeekPosition() {
        return this.position + this.readPosition;
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        advancePeekPosition(length, false);
    }

    @Override
    public void skipFully(int length) throws IOException {
        skipFully(length, false);
    }

    /**
     * Reads from the source into buffer until length bytes lie ahead of readPosition, moving
     * writePosition along with each read. It returns false only when nothing was buffered ahead
     * and the source is already at end with allowEndOfInput set.
     */
    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        ensureBufferCapacity(length);
        int bytesAvailable = this.writePosition - this.readPosition;
        while (bytesAvailable < length) {
            bytesAvailable = readFromSource(this.buffer, this.readPosition, length, bytesAvailable, allowEndOfInput);
            if (bytesAvailable == -1) {
                return false;
            }
            this.writePosition = this.readPosition + bytesAvailable;
        }
        this.readPosition += length;
        return true;
    }

    /**
     * Returns at most length bytes without consuming them. These are the buffered bytes ahead of
     * the peek offset if there are any; otherwise one source read is appended to the buffer.
     * Returns -1 at end of input.
     */
    @Override
    public int peek(byte[] target, int offset, int length) throws IOException {
        int bytesRead;
        ensureBufferCapacity(length);
        int bytesAvailable = this.writePosition - this.readPosition;
        if (bytesAvailable == 0) {
            bytesRead = readFromSource(this.buffer, this.readPosition, length, 0, true);
            if (bytesRead == -1) {
                return -1;
            }
            this.writePosition += bytesRead;
        } else {
            bytesRead = Math.min(length, bytesAvailable);
        }
        System.arraycopy(this.buffer, this.readPosition, target, offset, bytesRead);
        this.readPosition += bytesRead;
        return bytesRead;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        int bytesRead = readFromBuffer(target, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        advancePosition(bytesRead);
        return bytesRead;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        readFully(target, offset, length, false);
    }

    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        int totalBytesSkipped = skipFromBuffer(length);
        // Each pass reads min(length - total, 4096) bytes. For length 10000 the passes read 4096,
        // 4096 and 1808 bytes, bringing the total to 10000; end of input partway through throws
        // EOFException.
        while (totalBytesSkipped < length && totalBytesSkipped != -1) {
            // the negative offset cancels the already skipped count so reads always start at the scratch buffer's head
            int maxScratchBytes = Math.min(length, this.scratchBuffer.length + totalBytesSkipped);
            totalBytesSkipped = readFromSource(this.scratchBuffer, -totalBytesSkipped, maxScratchBytes, totalBytesSkipped, allowEndOfInput);
        }
        advancePosition(totalBytesSkipped);
        return totalBytesSkipped != -1;
    }
}
