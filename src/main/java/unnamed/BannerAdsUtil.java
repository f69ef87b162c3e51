/*
 * Static helpers that act on the banner ads object of a TmgBannerAds.Trait. resetBanners clears
 * it, and loadBanner asks it to refresh and return the view for a location; both go through the
 * public clear and refresh methods below.
 */
package unnamed;

import com.lantabex.ads.TmgRefreshingAdView;
import com.lantabex.ads.banner.TmgBannerAds;

public abstract class BannerAdsUtil {

    public static void resetBanners(TmgBannerAds.Trait self) {
        clearBanners(self);
    }

    public static TmgRefreshingAdView loadBanner(TmgBannerAds.Trait self, String location) {
        return refreshBannerView(self, location);
    }

    public static void clearBanners(TmgBannerAds.Trait self) {
        self.getTmgBannerAds().clear();
    }

    public static TmgRefreshingAdView refreshBannerView(TmgBannerAds.Trait self, String location) {
        return self.getTmgBannerAds().refreshView(location);
    }
}
