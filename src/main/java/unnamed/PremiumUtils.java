package unnamed;

import android.content.Context;

import com.belranix.android.utils.FeaturePlansEnum;

/**
 * What premium opens for the user: premium counts while the premium offer is on and not restricted,
 * and who checked the user out is open with premium or once its feature was unlocked with points.
 */
public final class PremiumUtils {

    private PremiumUtils() {
    }

    /** The user has premium and premium is in force. */
    public static boolean isPremiumAllowed() {
        AppSettings2 settings = AppSettings2.getInstance();
        return settings.isPremiumEnabled() && !settings.isPremiumRestricted() && PremiumManager.isPremium();
    }

    /** The user may see who checked them out without unlocking each one. */
    public static boolean isCheckedYouOutAllowed(Context context) {
        return isPremiumAllowed() || FeaturePlans.isFeatureUnlocked(FeaturePlansEnum.WCMO);
    }
}
