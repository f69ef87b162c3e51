/*
 * Extractor factory: createExtractors returns DefaultExtractorsHolder.newExtractors(), and the URI
 * overload hands itself, the URI and the map to ExtractorFactories.createForUri.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractors implements ExtractorsFactory {
    @Override // unnamed.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return DefaultExtractorsHolder.newExtractors();
    }

    @Override // unnamed.ExtractorsFactory
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorFactories.createForUri(this, uri, map);
    }
}
