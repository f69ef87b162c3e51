/*
 * ExtractorsFactory whose createExtractors() returns ExtractorArrays.newExtractors(); the URI
 * variant passes itself, the URI and the headers on to ExtractorFactories.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorProvider
  implements ExtractorsFactory {

@Override public final Extractor[] createExtractors() {
        return ExtractorArrays.newExtractors();
    }

  @Override
  public Extractor[] createExtractorsForUri(final Uri uri, final Map headers) {
    return ExtractorFactories.createExtractors(this, uri, headers);
  }
}
