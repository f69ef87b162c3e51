package unnamed;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

/** Base class for decoders that decode queued input buffers on a background thread. */
public abstract class SimpleDecoder
    implements Decoder2 {

  /**
   * Free input buffers occupy indices [0, availableInputBufferCount) and are used as a stack.
   * Dequeue takes from the top, and release pushes back on top.
   */
  private final DecoderInputBuffer[] availableInputBuffers;
  private final pz8[] availableOutputBuffers;
  private int availableInputBufferCount;
  private int availableOutputBufferCount;
  /**
   * At most one input buffer is out with the client at a time. It stays here between
   * dequeueInputBuffer and queueInputBuffer.
   */
  private DecoderInputBuffer pendingInputBuffer;

  private final Thread decodeThread;
  /**
   * Guards every mutable field below. It is also the monitor the decode thread waits on.
   */
  private final Object lock;
  private final ArrayDeque queuedInputBuffers;
  private final ArrayDeque queuedOutputBuffers;

  private DecoderException decodeException;

  /**
   * Set by flush and read-and-cleared by the decode thread. The next decode then runs with
   * reset=true, and the output of a decode already in progress is dropped.
   */
  private boolean flushed;
  private boolean released;
  /**
   * Counts outputs dropped since the last queued one. It is written into the next queued output's
   * d field and then zeroed.
   */
  private int skippedOutputBufferCount;

  /**
   * @param inputBuffers The input buffers that will be made available to the client.
   * @param outputBuffers The output buffers that will be made available to the client.
   */
  protected SimpleDecoder(DecoderInputBuffer[] inputBuffers, pz8[] outputBuffers) {
    lock = new Object();
    queuedInputBuffers = new ArrayDeque();
    queuedOutputBuffers = new ArrayDeque();

    // The supplied arrays are filled in place, so their lengths fix how many buffers ever exist.
    this.availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    this.availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }

    decodeThread =
        new Thread("ExoPlayer:SimpleDecoder") {
          @Override
          public void run() {
            SimpleDecoder.this.run();
          }
        };
    // The loop only waits until input is queued, so nothing is decoded before the client queues a
    // buffer.
    decodeThread.start();
  }

  /**
   * Sets the initial size of each input buffer.
   *
   * <p>This method must be called before any input buffers are dequeued.
   *
   * @param size The initial size of each input buffer.
   */
  protected final void setInitialInputBufferSize(int size) {
    // Every input buffer must still be in the pool, which holds only before the first dequeue.
    assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
    for (DecoderInputBuffer inputBuffer : availableInputBuffers) {
      inputBuffer.q(size);
    }
  }

  @Override
  public final DecoderInputBuffer dequeueInputBuffer() throws DecoderException {
    synchronized (lock) {
      maybeThrowDecodeException();
      assertions.checkState(pendingInputBuffer == null);
      // Null when every input buffer is queued or being decoded. One comes back only after the
      // decode thread finishes with it.
      pendingInputBuffer =
          availableInputBufferCount == 0
              ? null
              : availableInputBuffers[--availableInputBufferCount];
      return pendingInputBuffer;
    }
  }

  @Override
  public void queueInputBuffer(Object inputBuffer) throws DecoderException {
    queueInputBuffer((DecoderInputBuffer) inputBuffer);
  }

  public final void queueInputBuffer(DecoderInputBuffer inputBuffer) throws DecoderException {
    synchronized (lock) {
      maybeThrowDecodeException();
      // Only the buffer from the latest dequeue is accepted. Queueing it twice fails because
      // pending is cleared.
      assertions.checkArgument(inputBuffer == pendingInputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      maybeNotifyDecodeLoop();
      pendingInputBuffer = null;
    }
  }

  @Override
  public final pz8 dequeueOutputBuffer() throws DecoderException {
    synchronized (lock) {
      maybeThrowDecodeException();
      if (queuedOutputBuffers.isEmpty()) {
        return null;
      }
      return (pz8) queuedOutputBuffers.removeFirst();
    }
  }

  /**
   * Releases an output buffer back to the decoder.
   *
   * @param outputBuffer The output buffer being released.
   */
  protected void releaseOutputBuffer(pz8 outputBuffer) {
    synchronized (lock) {
      releaseOutputBufferInternal(outputBuffer);
      // A freed output slot may be what the decode loop was waiting for.
      maybeNotifyDecodeLoop();
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // The buffer currently being decoded is left alone. The flag makes the decode thread discard
      // its result.
      flushed = true;
      skippedOutputBufferCount = 0;
      if (pendingInputBuffer != null) {
        releaseInputBufferInternal(pendingInputBuffer);
        pendingInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        releaseInputBufferInternal((DecoderInputBuffer) queuedInputBuffers.removeFirst());
      }
      while (!queuedOutputBuffers.isEmpty()) {
        ((pz8) queuedOutputBuffers.removeFirst()).p();
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      // The join happens outside the lock, because the decode thread needs the lock to see
      // released and exit.
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Creates a new input buffer.
   */
  protected abstract DecoderInputBuffer createInputBuffer();

  /**
   * Creates a new output buffer.
   */
  protected abstract pz8 createOutputBuffer();

  /**
   * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer to store decoded data.
   * @param reset Whether the decoder must be reset before decoding this input buffer.
   * @return A decoder exception if an error occurred, or {@code null} if decoding was successful.
   */
  protected abstract DecoderException decode(
      DecoderInputBuffer inputBuffer, pz8 outputBuffer, boolean reset);

  /**
   * Creates an exception for an unexpected error thrown while decoding.
   * <p>
   * The exception will eventually be thrown from the queue and dequeue methods.
   */
  protected abstract DecoderException createUnexpectedDecodeException(Throwable error);

  private boolean canDecode() {
    return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
  }

  private void maybeThrowDecodeException() throws DecoderException {
    if (decodeException != null) {
      // A decode error is sticky. The decode thread has stopped, and every later queue or dequeue
      // call rethrows it.
      throw decodeException;
    }
  }

  private void releaseInputBufferInternal(DecoderInputBuffer inputBuffer) {
    inputBuffer.h();
    availableInputBuffers[availableInputBufferCount++] = inputBuffer;
  }

  private void releaseOutputBufferInternal(pz8 outputBuffer) {
    outputBuffer.h();
    availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
  }

  private void maybeNotifyDecodeLoop() {
    if (canDecode()) {
      lock.notify();
    }
  }

  private void run() {
    try {
      // Ends on release or after a decode error.
      while (decodeNextBuffer()) {}
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  private boolean decodeNextBuffer() throws InterruptedException {
    DecoderInputBuffer inputBuffer;
    pz8 outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      // Loops to absorb spurious wakeups and notifications that leave nothing to decode.
      while (!released && !canDecode()) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = (DecoderInputBuffer) queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      // Clearing under the lock means a flush after this point sets the flag again and drops this
      // output.
      resetDecoder = flushed;
      flushed = false;
    }

    if (inputBuffer.m()) {
      // end of stream flag
      outputBuffer.b(4);
    } else {
      if (inputBuffer.l()) {
        // decode-only flag
        outputBuffer.b(Integer.MIN_VALUE);
      }
      // Decoding runs outside the lock, so client calls do not block on it.
      DecoderException decoderException;
      try {
        decoderException = decode(inputBuffer, outputBuffer, resetDecoder);
      } catch (RuntimeException e) {
        // RuntimeException and OutOfMemoryError reach the client through
        // maybeThrowDecodeException. Other throwables end the thread unreported.
        decoderException = createUnexpectedDecodeException(e);
      } catch (OutOfMemoryError e) {
        decoderException = createUnexpectedDecodeException(e);
      }
      if (decoderException != null) {
        synchronized (lock) {
          // On failure neither buffer goes back to its pool.
          this.decodeException = decoderException;
        }
        return false;
      }
    }

    synchronized (lock) {
      if (flushed) {
        outputBuffer.p();
      } else if (outputBuffer.l()) {
        skippedOutputBufferCount++;
        outputBuffer.p();
      } else {
        outputBuffer.d = skippedOutputBufferCount;
        skippedOutputBufferCount = 0;
        queuedOutputBuffers.addLast(outputBuffer);
      }
      // The input buffer returns to the pool on every path that does not fail.
      releaseInputBufferInternal(inputBuffer);
    }
    return true;
  }
}
