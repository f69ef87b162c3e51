package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.audio.a;
import com.google.android.exoplayer2.x0;

/** Factory for {@link x0}s. */
public interface AudioRendererFactory {

  /** Creates the {@link x0}s. */
  x0[] createRenderers(
      Handler eventHandler,
      AudioDecoder audioDecoder,
      a audioSink,
      CueOutput textOutput,
      MetadataOutput metadataOutput);
}
