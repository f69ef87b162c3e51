/*
 * Abstracts a media player behind volume, start, stop and release calls. create always returns a
 * MediaPlayerController built from the given player and context.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class MediaPlayerWrapper {
  protected Context context;

  public static MediaPlayerWrapper create(MediaPlayer mediaPlayer, Context context) {
    return new MediaPlayerController(mediaPlayer, context);
  }

  public abstract float getVolume();

  public abstract void start();

  public abstract void stop();

  public abstract void release();
}
