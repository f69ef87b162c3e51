/*
 * Extractor factory that delegates both paths: the URI-and-headers variant goes to
 * ExtractorFactories with this factory, and the plain one to ExtractorSource.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
   @Override
   public Extractor[] createExtractorsForUri(Uri uri, Map headers) {
      return ExtractorFactories.createForUri(this, uri, headers);
   }

   @Override
   public final Extractor[] createExtractors() {
      return ExtractorSource.newExtractors();
   }
}
