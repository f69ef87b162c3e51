/*
 * ExtractorSource that hands both extractor lookups to ExtractorFactories, passing itself along
 * for the URI-based lookup.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory3 implements ExtractorSource {
    @Override
    public final ContainerExtractor[] createExtractors() {
        return ExtractorFactories.defaultExtractors();
    }

    @Override
    public ContainerExtractor[] createExtractorsForUri(Uri uri, Map responseHeaders) {
        return ExtractorFactories.createExtractorsForUri(this, uri, responseHeaders);
    }
}
