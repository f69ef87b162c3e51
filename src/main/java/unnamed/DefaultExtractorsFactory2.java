/*
 * Implements o8: the a with no arguments returns i.c(), and the a taking a Uri and a Map passes
 * this factory with both arguments to ExtractorFactories.createExtractors.
 */
package unnamed;

import android.net.Uri;

import com.applovin.impl.o8;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements o8 {
    @Override
    public final com.applovin.impl.k8[] a() {
        return com.applovin.impl.i.c();
    }

    @Override
    public com.applovin.impl.k8[] a(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }
}
