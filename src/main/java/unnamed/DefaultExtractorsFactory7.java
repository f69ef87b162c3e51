/*
 * Returns extractors from ExtractorSupplier, and passes itself to the shared defaults helper when
 * extractors are requested for a URI.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory7 implements ExtractorsFactory {
    public Extractor[] createExtractors() {
        return ExtractorSupplier.createExtractors();
    }

    @Override
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractorsForUri(this, uri, map);
    }
}
