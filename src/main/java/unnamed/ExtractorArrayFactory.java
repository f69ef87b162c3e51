/*
 * Supplies the extractor array from j0.c(). The Uri-and-headers overload is handed to a shared
 * helper, with this factory as the source.
 */
package unnamed;

import android.net.Uri;

import com.applovin.impl.j0;
import com.applovin.impl.k8;
import com.applovin.impl.o8;

import java.util.Map;

public final class ExtractorArrayFactory implements o8 {
    @Override // com.applovin.impl.o8
    public final k8[] a() {
        return j0.c();
    }

    @Override // com.applovin.impl.o8
    public k8[] a(Uri uri, Map map) {
        // How the Uri and map affect the result is decided by
        // ExtractorFactoryDefaults.createExtractors.
        return ExtractorFactoryDefaults.createExtractors(this, uri, map);
    }
}
