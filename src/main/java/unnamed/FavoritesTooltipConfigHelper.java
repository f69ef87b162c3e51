/*
 * Gives the tooltip's impression, dismissal and click limits; each method returns 5 and ignores
 * its config argument.
 */
package unnamed;

import io.wondrous.sns.configurations.FavoritesTooltipConfig;

public abstract class FavoritesTooltipConfigHelper {


    public static int getMaxImpressions(FavoritesTooltipConfig featureConfig) {
        return 5;
    }


    public static int getMaxDismissals(FavoritesTooltipConfig featureConfig) {
        return 5;
    }


    public static int getMaxClicks(FavoritesTooltipConfig featureConfig) {
        return 5;
    }
}
