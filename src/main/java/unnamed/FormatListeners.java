package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Holds only a format callback that ignores both its arguments.
 */
public abstract class FormatListeners {

  /** Does nothing with the given decoder and format. */
  public static void onFormatChanged(AudioDecoder audioDecoder, Format format) {}
}
