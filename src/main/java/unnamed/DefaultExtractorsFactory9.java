/*
 * Extractor factory whose plain method returns BitstreamSniffingExtractor's extractors and whose
 * URI method hands itself, the URI and the map to ExtractorFactories.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory9 implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return BitstreamSniffingExtractor.getExtractors();
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorFactories.createExtractorsForUri(this, uri, map);
    }
}
