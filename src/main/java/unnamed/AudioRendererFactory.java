package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.Renderer;

/** Factory for {@link x0}s. */
public interface AudioRendererFactory {

  /** Creates the {@link x0}s. */
  Renderer[] createRenderers(
      Handler eventHandler,
      AudioDecoder audioDecoder,
      AudioSink audioSink,
      CueOutput textOutput,
      MetadataOutput metadataOutput);
}
