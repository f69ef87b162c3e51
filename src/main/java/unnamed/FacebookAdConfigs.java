/*
 * Stateless static shortcuts that return the load and show config builders of a given
 * InterstitialAdApi by calling its matching build methods; a null argument throws
 * NullPointerException.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

/**
 * Provides builders for {@link com.facebook.ads.Ad.LoadConfigBuilder}
 * and {@link com.facebook.ads.FullScreenAd.ShowConfigBuilder}
 */
public abstract class FacebookAdConfigs {

    public static Ad.LoadConfigBuilder loadConfigBuilder(InterstitialAdApi interstitialAdApi) {
        return interstitialAdApi.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder showConfigBuilder(InterstitialAdApi interstitialAdApi) {
        return interstitialAdApi.buildShowAdConfig_2();
    }
}
