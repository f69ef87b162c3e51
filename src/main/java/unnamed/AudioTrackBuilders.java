package unnamed;

import android.media.AudioTrack;

/** Utility class for creating {@link android.media.AudioTrack.Builder} instances. */
public abstract class AudioTrackBuilders {
  /**
   * Returns a new, unconfigured builder on every call.
   */
  public static AudioTrack.Builder newBuilder() {
    return new AudioTrack.Builder();
  }
}
