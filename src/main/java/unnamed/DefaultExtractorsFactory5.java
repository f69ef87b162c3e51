/*
 * Delegates both h74 methods: a() returns ExtractorRegistry.k(), and b() passes itself, the URI
 * and the map to ExtractorFactories.a.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory5 implements h74 {
    @Override
    public final y64[] a() {
        return ExtractorRegistry.k();
    }

    @Override
    public y64[] b(Uri uri, Map map) {
        return ExtractorFactories.a(this, uri, map);
    }
}
