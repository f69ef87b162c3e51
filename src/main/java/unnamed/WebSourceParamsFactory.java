/*
 * Static helper that starts a WebSourceParams builder for the given URI.
 */
package unnamed;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public abstract class WebSourceParamsFactory {
  
  public static WebSourceParams.Builder newBuilder(Uri uri) {
    return new WebSourceParams.Builder(uri);
  }
}
