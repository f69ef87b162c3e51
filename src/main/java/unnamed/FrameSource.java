/*
 * Declares lookups by playback position in microseconds: a frame, its availability and its expiry.
 */
package unnamed;

public interface FrameSource {
  l62 getFrameAt(long playbackPositionUs);
  boolean isAvailableAt(long playbackPositionUs);

  boolean isExpiredAt(long playbackPositionUs);
}
