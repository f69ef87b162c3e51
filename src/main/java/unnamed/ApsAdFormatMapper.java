/*
 * Maps an ad type and creative size to an APS ad format. Interstitial and video types become
 * INTERSTITIAL. Display ads map only at the exact sizes 320x50 to BANNER, 300x250 to MREC and
 * 728x90 to LEADERBOARD. Any other size or type, or a null type, gives null; note that height
 * comes before width.
 */
package unnamed;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.AdType;

public class ApsAdFormatMapper {
    private ApsAdFormatMapper() {
    }

    public static ApsAdFormat toApsAdFormat(AdType adType, int height, int width) {
        if (adType != null) {
            switch (adType) {
                case INTERSTITIAL:
                case VIDEO:
                    return ApsAdFormat.INTERSTITIAL;
                case DISPLAY:
                    if (height == 50 && width == 320) {
                        return ApsAdFormat.BANNER;
                    }
                    if (height == 250 && width == 300) {
                        return ApsAdFormat.MREC;
                    }
                    if (height == 90 && width == 728) {
                        return ApsAdFormat.LEADERBOARD;
                    }
                    return null;
                default:
                    return null;
            }
        }
        return null;
    }
}
