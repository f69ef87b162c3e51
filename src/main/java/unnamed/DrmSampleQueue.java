package unnamed;

import android.os.Looper;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.drm.DrmInitData;
import androidx.media2.exoplayer.external.drm.DrmSession;
import androidx.media2.exoplayer.external.drm.DrmSessionManager;
import androidx.media2.exoplayer.external.source.SampleStream;

/** Helper class to handle DRM sessions during sample queue operations. */
public final class DrmSampleQueue {

  private final DrmSessionManager drmSessionManager;
  private final SampleStream sampleStream;
  private final SampleFormatHolder formatHolder;
  private final boolean playClearSamplesWithoutKeys;

  private DrmSession drmSession;
  private Format currentFormat;

  public DrmSampleQueue(
      SampleStream sampleStream,
      DrmSessionManager drmSessionManager) {
    this.sampleStream = sampleStream;
    this.drmSessionManager = drmSessionManager;
    formatHolder = new SampleFormatHolder();
    // Bit 1 of the manager's flags lets clear samples play before keys are ready.
    playClearSamplesWithoutKeys =
        (drmSessionManager.getFlags() & 1) != 0;
  }

  /**
   * Returns whether the sample queue is ready for the read operation.
   *
   * @param loadingFinished Whether the loading is finished.
   * @return Whether the sample queue is ready for the read operation.
   */
  public boolean isReady(boolean loadingFinished) {
    // The value of s() picks the rule. 0 waits for loading to finish, 1 is always ready, 2 depends
    // on the clear-sample policy, and 3 needs an opened session. Any other value throws.
    int state = sampleStream.s();
    if (state == 0) {
      return loadingFinished;
    } else if (state == 1) {
      return true;
    } else if (state == 2) {
      return drmSession == null || playClearSamplesWithoutKeys;
    } else if (state == 3) {
      // 4: session opened with keys
      return drmSessionManager == DrmSessionManager.DUMMY
          || ((DrmSession) Preconditions4.checkNotNull(drmSession)).getState() == 4;
    } else {
      throw new IllegalStateException();
    }
  }

  /**
   * Throws the error of the current DRM session if it is in the error state.
   *
   * @throws DrmSession.DrmSessionException The underlying error.
   */
  public void maybeThrowError() throws DrmSession.DrmSessionException {
    if (drmSession != null && drmSession.getState() == 1) {
      throw (DrmSession.DrmSessionException) Preconditions4.checkNotNull(drmSession.getError());
    }
  }


  /**
   * Attempts to read from the sample queue.
   *
   * @param outputFormatHolder Receives the format and DRM session when a format is read.
   * @param buffer The buffer to populate with a sample.
   * @param formatRequired Whether the caller requires that the format of the stream be read.
   * @param loadingFinished Whether the loading is finished.
   * @param decodeOnlyUntilUs Passed on to the sample queue.
   * @return The reading result.
   */
  public int readData(
      SampleFormatHolder outputFormatHolder,
      DecoderInputBuffer2 buffer,
      boolean formatRequired,
      boolean loadingFinished,
      long decodeOnlyUntilUs) {
    int result;
    boolean waitingForKeys = false;
    boolean readFormat;
    boolean onlyClearSamples;

    // With no format yet, or when the caller asks for one, the format is read first and no samples
    // are filtered.
    if (currentFormat == null || formatRequired) {
      readFormat = true;
      onlyClearSamples = false;
    } else if (drmSessionManager == DrmSessionManager.DUMMY
        || currentFormat.n == null
        || ((DrmSession) Preconditions4.checkNotNull(drmSession)).getState() == 4) {
      // With no DRM manager, an unencrypted format or a session in state 4, samples are read
      // normally.
      readFormat = false;
      onlyClearSamples = false;
    } else if (playClearSamplesWithoutKeys) {
      readFormat = false;
      onlyClearSamples = true;
    } else {
      // Stream is encrypted but the keys are not ready: only read the format.
      readFormat = true;
      onlyClearSamples = false;
      waitingForKeys = true;
    }
    result =
        sampleStream.w(
            formatHolder,
            buffer,
            readFormat,
            onlyClearSamples,
            loadingFinished,
            decodeOnlyUntilUs);
    // -5: a format was read
    if (result == -5) {
      // The formats are compared by reference, so an equal but distinct Format still counts as a
      // change.
      if (waitingForKeys && currentFormat == formatHolder.format) {
        // Same format while still waiting for keys: nothing read.
        return -3;
      }
      onFormatChanged((Format) Preconditions4.checkNotNull(formatHolder.format), outputFormatHolder);
    }
    return result;
  }

  /** Releases any resources held by the sample queue. */
  public void release() {
    if (drmSession != null) {
      // The field is cleared after release, so a second call does nothing.
      drmSession.b();
      drmSession = null;
    }
  }

  private void onFormatChanged(Format newFormat, SampleFormatHolder outputFormatHolder) {
    outputFormatHolder.format = newFormat;

    // The old init data is taken before currentFormat is replaced, because the comparison below
    // needs it.
    DrmInitData oldDrmInitData = currentFormat != null ? currentFormat.n : null;
    currentFormat = newFormat;

    if (drmSessionManager == DrmSessionManager.DUMMY) {
      // Avoids creating a new drm session unnecessarily if none is needed.
      return;
    }

    // The holder gets the current session even when the DRM data is unchanged.
    outputFormatHolder.includeDrmSession = true;
    outputFormatHolder.drmSession = drmSession;

    if (MediaUtil.areEqual(oldDrmInitData, newFormat.n)) {
      // Nothing to do.
      return;
    }

    // Acquire the new session before releasing the previous one.
    DrmSession previousSession = drmSession;
    DrmInitData drmInitData = currentFormat.n;
    if (drmInitData != null) {
      // Uses the calling thread's Looper, so this must run on a thread that has one.
      drmSession = drmSessionManager.b(
          (Looper) Preconditions4.checkNotNull(Looper.myLooper()), drmInitData);
    } else {
      drmSession = null;
    }
    outputFormatHolder.drmSession = drmSession;

    if (previousSession != null) {
      previousSession.b();
    }
  }
}
