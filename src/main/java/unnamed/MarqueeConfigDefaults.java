package unnamed;

import androidx.annotation.Nullable;

import io.wondrous.sns.data.config.LiveMarqueeConfig;

/**
 * The live marquee shows everybody unless the host app filters it by gender.
 */
public final class MarqueeConfigDefaults {

    private MarqueeConfigDefaults() {
    }

    @Nullable
    public static String getMarqueeGenderFilter(LiveMarqueeConfig config) {
        return null;
    }
}
