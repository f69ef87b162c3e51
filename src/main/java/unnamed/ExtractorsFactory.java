/*
 * Produces Extractor arrays, optionally for a URI and headers; DEFAULT_FACTORY is one shared
 * DefaultExtractorsFactory3.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    public static final ExtractorsFactory DEFAULT_FACTORY = new DefaultExtractorsFactory3();

    Extractor[] createExtractors();

    Extractor[] createExtractorsForUri(Uri uri, Map headers);
}
