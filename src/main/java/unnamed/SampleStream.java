package unnamed;

import androidx.media2.exoplayer.external.drm.DrmSession;
import androidx.media2.exoplayer.external.source.hls.SampleQueueMappingException;

/**
 * readData fills either formatHolder or buffer, depending on what comes next, and returns an int
 * result. skipData returns how many samples it skipped. maybeThrowError surfaces DRM or
 * sample-queue errors that block reading.
 */
public interface SampleStream {

  /** Returns whether data is available to be read. */
  boolean isReady();

  /**
   * Reads the next format or sample from the stream.
   *
   * @param formatHolder A {@link FormatHolder} to populate in the case of reading a format.
   * @param buffer A {@link DecoderInputBuffer2} to populate in the case of reading a sample.
   * @param formatRequired Whether the format is required.
   * @return The result of the read.
   */
  int readData(FormatHolder formatHolder, DecoderInputBuffer2 buffer, boolean formatRequired);

  /**
   * Skips data up to the specified time.
   *
   * @param timeUs The time to skip to.
   * @return The number of samples that were skipped.
   */
  int skipData(long timeUs);

  /**
   * Throws an error that's preventing data from being read, if there is one.
   *
   * @throws DrmSession.DrmSessionException The underlying {@link DrmSession} has an error.
   * @throws SampleQueueMappingException An error occurred loading a sample.
   */
  void maybeThrowError() throws DrmSession.DrmSessionException, SampleQueueMappingException;
}
