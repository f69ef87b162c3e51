/*
 * Implements ExtractorsFactory. The plain case returns ContainerExtractor.newExtractors(), and the
 * URI-and-headers case is delegated to ExtractorFactories.createForUri with itself.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory4 implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    return ContainerExtractor.newExtractors();
  }

  @Override
  public Extractor[] createExtractorsForUri(Uri uri, Map map) {
    return ExtractorFactories.createForUri(this, uri, map);
  }
}
