/*
 * Declares a track type, an int support result for a media Format, which can throw
 * ExoPlaybackException, and capability flags.
 */
package unnamed;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.Format;

public interface TrackCapabilities {
  int getTrackType();

  int supportsFormat(Format format) throws ExoPlaybackException;

  int getCapabilities();
}
