/*
 * Static hooks for a TmgAdFetcher: setUp forwards to setUpFetcher, whose body is empty.
 */
package unnamed;

import com.lantabex.ads.TmgAdFetcher;

public abstract class AdFetcherUtils {

  public static void setUp(TmgAdFetcher tmgAdFetcher) {
    AdFetcherUtils.setUpFetcher(tmgAdFetcher);
  }

  public static void setUpFetcher(TmgAdFetcher fetcher) {
  }
}
