/*
 * Creates extractors: the no-argument form asks ExtractorRegistry2 for new ones, and the uri/map
 * form hands this factory to ExtractorFactories.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory6 implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorRegistry2.newExtractors();
    }
}
