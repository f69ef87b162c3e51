/*
 * Implements o8 by handing its no-argument a() to pf.h() and its URI-and-map a() to
 * AppLovinExtractorFactories.createForUri, passing itself along.
 */
package unnamed;

import android.net.Uri;

import com.applovin.impl.k8;
import com.applovin.impl.o8;
import com.applovin.impl.pf;

import java.util.Map;

public final class AppLovinExtractorsProvider implements o8 {
  @Override
  public final k8[] a() {
    return pf.h();
  }

  @Override
  public k8[] a(Uri uri, Map map) {
    return AppLovinExtractorFactories.createForUri(this, uri, map);
  }
}
