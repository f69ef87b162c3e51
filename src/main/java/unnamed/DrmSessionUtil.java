package unnamed;

import com.google.android.exoplayer2.drm.DrmSession;

public abstract class DrmSessionUtil {

  /**
   * Acquires the new session before releasing the previous one, unless both are the same.
   *
   * @param previous The previous session.
   * @param current The new session.
   */
  public static void replaceSession(
      DrmSession previous, DrmSession current) {
    // For the same instance, both calls are skipped so its reference count stays unchanged. Either
    // session may be null.
    if (previous != current) {
      if (current != null) {
        current.acquire(null);
      }
      if (previous != null) {
        previous.release(null);
      }
    }
  }
}
