/*
 * Supplies extractor arrays by delegating to static helpers: a shared default set with no
 * arguments, or a URI-based choice that also receives this factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory8 implements ExtractorsFactory {

    /**
     * Creates extractors.
     *
     * @return an array of {@link Extractor} instances.
     */
    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsDefaults.createDefaultExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The helper gets this factory, the URI and the raw response-header map, all passed
        // through unchanged.
        return ExtractorFactories.createExtractorsForUri(this, uri, responseHeaders);
    }
}
