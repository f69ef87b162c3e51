/*
 * Holds timestamped input samples and turns them into output only once the playback position
 * reaches each sample's time. Callers dequeue one input buffer, fill it and queue that same buffer
 * back, where it waits in a priority queue. getOutputBuffer feeds every due input to the
 * subclass's decodeInputBuffer and, when isReadyForDecode is true, wraps createDecoderInput's
 * result in a pooled output buffer. Both kinds of buffer come from fixed pools that are refilled
 * by recycling, not by allocation.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

abstract class BufferingDecoder implements Decoder {


    /**
     * Ten input buffers exist in all; dequeueInputBuffer returns null once every one is held or
     * queued.
     */
    private final ArrayDeque<SortableInputBuffer> availableInputBuffers;
    /**
     * Two output buffers exist, and each returns here only when its holder releases it.
     */
    private final ArrayDeque<DecoderOutputBuffer> availableOutputBuffers;
    private final PriorityQueue<SortableInputBuffer> queuedInputBuffers;
    /**
     * Non-null while a dequeued buffer is waiting to be queued.
     */
    private SortableInputBuffer currentInputBuffer;
    private long playbackPositionUs;
    /**
     * Stamped on queued buffers so that equal timestamps keep their arrival order; flush resets
     * it.
     */
    private long nextSequenceNumber;

    public BufferingDecoder() {

        availableInputBuffers = new ArrayDeque<>();

        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new SortableInputBuffer());
        }

        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            availableOutputBuffers.add(
                    new CallbackOutputBuffer(
                            outputBuffer -> recycleOutputBuffer((DecoderOutputBuffer) outputBuffer)));
        }
        queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void release() {

    }

    @Override
    public void setPlaybackPositionUs(long positionUs) {
        this.playbackPositionUs = positionUs;
    }

    @Override
    public void flush() {
        // Reclaims queued and in-flight inputs; output buffers already handed out come back only
        // when they are released.
        nextSequenceNumber = 0;
        playbackPositionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            recycleInputBuffer(
                    Checks.checkNotNull(queuedInputBuffers.poll()));
        }
        if (currentInputBuffer != null) {
            recycleInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public DecoderInputBuffer dequeueInputBuffer() {
        // Only one input buffer may be outstanding before queueInputBuffer is called.
        Assertions.checkState(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    public void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        Assertions.checkArgument(inputBuffer == currentInputBuffer);
        SortableInputBuffer queueableInputBuffer = (SortableInputBuffer) inputBuffer;
        // Decode-only buffers go straight back to the pool without being decoded.
        if (queueableInputBuffer.isDecodeOnly()) {
            recycleInputBuffer(queueableInputBuffer);
        } else {
            queueableInputBuffer.sequenceNumber = nextSequenceNumber++;
            queuedInputBuffers.add(queueableInputBuffer);
        }
        currentInputBuffer = null;
    }

    @Override
    public DecoderOutputBuffer getOutputBuffer() {
        // Checked first so the single pollFirst below cannot come back empty.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Example: at position 100 with queued times 50, 80 and 120, the loop processes 50, then
        // 80 unless 50 already yielded output; 120 waits for a later position.
        while (!queuedInputBuffers.isEmpty()
                && Checks.checkNotNull(queuedInputBuffers.peek()).timeUs <= playbackPositionUs) {
            SortableInputBuffer nextInputBuffer = Checks.checkNotNull(queuedInputBuffers.poll());
            // End of stream yields a buffer flagged with 4 that carries no decoded data.
            if (nextInputBuffer.isEndOfStream()) {
                DecoderOutputBuffer endOfStreamOutputBuffer =
                        Checks.checkNotNull(availableOutputBuffers.pollFirst());
                endOfStreamOutputBuffer.setFlags(4);
                recycleInputBuffer(nextInputBuffer);
                return endOfStreamOutputBuffer;
            }
            decodeInputBuffer(nextInputBuffer);
            if (isReadyForDecode()) {
                FeedIndex output = createDecoderInput();
                DecoderOutputBuffer outputBuffer = Checks.checkNotNull(availableOutputBuffers.pollFirst());
                outputBuffer.init(nextInputBuffer.timeUs, output, Long.MAX_VALUE);
                recycleInputBuffer(nextInputBuffer);
                return outputBuffer;
            }
            // Inputs that leave the decoder not ready are still recycled, so decodeInputBuffer
            // must absorb their data.
            recycleInputBuffer(nextInputBuffer);
        }
        return null;
    }

    protected abstract void decodeInputBuffer(DecoderInputBuffer inputBuffer);

    protected final DecoderOutputBuffer dequeueOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    protected abstract FeedIndex createDecoderInput();

    protected final long getCurrentTimeUs() {
        return playbackPositionUs;
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) {
        queueInputBuffer((DecoderInputBuffer) inputBuffer);
    }

    protected abstract boolean isReadyForDecode();

    /**
     * Reached through each output buffer's release callback; clearing before re-adding means the
     * next user starts from a cleared buffer.
     */
    protected void recycleOutputBuffer(DecoderOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    private void recycleInputBuffer(SortableInputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    private static final class SortableInputBuffer extends DecoderInputBuffer implements Comparable {
        private long sequenceNumber;

        @Override
        public int compareTo(Object o) {
            return compareByTimeAndSequence((SortableInputBuffer) o);
        }

        /**
         * Orders non-end-of-stream buffers first, then by ascending timeUs, then by sequence.
         * Example: 50/seq0, 30/seq1, 30/seq2 and an end-of-stream at 0 are polled as 30/1, 30/2,
         * 50/0, then end-of-stream.
         */
        public int compareByTimeAndSequence(SortableInputBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            long timeDiff = this.timeUs - other.timeUs;
            if (timeDiff == 0) {
                timeDiff = this.sequenceNumber - other.sequenceNumber;
                if (timeDiff == 0) {
                    return 0;
                }
            }
            return timeDiff > 0 ? 1 : -1;
        }
    }

    private static final class CallbackOutputBuffer extends DecoderOutputBuffer {
        private OutputBuffer.Owner outputListener;

        public CallbackOutputBuffer(OutputBuffer.Owner outputListener) {
            this.outputListener = outputListener;
        }

        @Override
        public void releaseBuffer() {
            outputListener.onBufferReleased(this);
        }
    }


}
