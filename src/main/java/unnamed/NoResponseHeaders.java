package unnamed;

import com.google.android.exoplayer2.upstream.a;

import java.util.Collections;
import java.util.Map;

public abstract class NoResponseHeaders {

  /**
   * Always an empty, immutable map; the data spec is ignored.
   */
  public static Map emptyResponseHeaders(a dataSpec) {
    return Collections.emptyMap();
  }
}
