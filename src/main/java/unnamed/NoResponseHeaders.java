package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Collections;
import java.util.Map;

public abstract class NoResponseHeaders {

  /**
   * Ignores the DataSpec and always returns the shared empty immutable map.
   */
  public static Map emptyResponseHeaders(DataSpec dataSpec) {
    return Collections.emptyMap();
  }
}
