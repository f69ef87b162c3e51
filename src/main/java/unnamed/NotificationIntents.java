package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.activities.wcmo_wfm.WhosInterestedInMe;

/**
 * The intents of the premium feature that notifications open: the list of who is interested in
 * the user (who checked them out), or, for a user it is locked to, the premium upsell.
 */
public final class NotificationIntents {

    static final String UPSELL_SOURCE = "wcmo";

    private NotificationIntents() {
    }

    /** True when the user has premium (the feature is theirs). */
    public static boolean isPremiumUser() {
        return PremiumManager.isPremium();
    }

    /** The list of who is interested in the user. */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, WhosInterestedInMe.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The list; with upsellIfLocked, the premium upsell instead while the list is locked to the user. */
    public static Intent createIntent(Context context, boolean upsellIfLocked) {
        return upsellIfLocked && WhosInterestedInMe.isLocked() ? createUpgradeIntent(context) : getIntent(context);
    }

    /** The premium upsell that unlocks the list. */
    public static Intent createUpgradeIntent(Context context) {
        return PremiumCarouselActivity.getBelranixPremiumIntent(context, null, UPSELL_SOURCE);
    }

    /** Opens the list. */
    public static void openPremiumFeature(Context context) {
        context.startActivity(getIntent(context));
    }
}
