/*
 * Reports every ad as supported and returns no pending ad, whatever ad is passed in.
 */
package unnamed;

import com.applovin.impl.be;
import com.applovin.impl.fo;

public abstract class AdSupportHelper {

  public static boolean isSupported(@SuppressWarnings("unused") be ad) {
    return true;
  }

  public static fo getPendingAd(@SuppressWarnings("unused") be ad) {
    return null;
  }
}
