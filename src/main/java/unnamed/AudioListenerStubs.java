/*
 * Provides a static audio-format-change hook that ignores its listener and format.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public abstract class AudioListenerStubs {

    public static void onAudioInputFormatChanged(AudioRendererEventListener listener, Format format) {}

}
