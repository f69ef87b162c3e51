package unnamed;

import android.media.PlaybackParams;

/** Utility class for creating {@link android.media.PlaybackParams} instances. */
public abstract class PlaybackParamsFactory {
  /**
   * Returns a new default PlaybackParams on each call.
   */
  public static PlaybackParams create() {
    return new PlaybackParams();
  }
}
