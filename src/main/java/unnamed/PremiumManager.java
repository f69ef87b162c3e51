/*
 * Premium status checks for the app. A lazily created singleton has its BelranixPremiumSubject
 * injected from the app's DI component and backs getPremiumStatus and setPremium. The static
 * checks combine a VIP purchase on the current user, Google Play subscription flags in
 * BILLING_PREFS, and the premium settings in AppSettings2. When both DEBUG_LOG and testVip are
 * set, VIP checks and the status stream report premium unconditionally.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;

import com.belranix.android.account.BelranixPremiumSubject;
import com.belranix.android.connector.Constants;
import com.belranix.android.services.UserService;

import javax.inject.Inject;
import io.reactivex.Observable;

public class PremiumManager {

    private static PremiumManager instance;

    @Inject BelranixPremiumSubject premiumSubject;

    /**
     * Needs the app's DI graph to be ready, because inject() is what fills premiumSubject.
     */
    public PremiumManager() {
        BelranixApp.getInstance().provideBelranixDi()
                .appComponent()
                .inject(this);
    }

    public static void clearPremiumPrefs() {
        // Clears only the premium_prefs file. The Google Play flags in BILLING_PREFS are left
        // untouched.
        BelranixApp.getAppContext()
                .getSharedPreferences("premium_prefs", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    /**
     * Built on first use and reused afterwards, which also runs injection only once.
     */
    public static PremiumManager getInstance() {
        if (instance == null) {
            instance = new PremiumManager();
        }
        return instance;
    }

    public static boolean isPremium() {
        // True if any one of these holds: VIP bought, Play subscription active, Play subscription
        // on hold, or premium enabled and not restricted. For example, an on-hold subscription
        // counts even when premium is restricted, while an enabled but restricted setting with
        // nothing else gives false.
        return hasAnyPremium() || getInstance().hasPremiumSubscription();
    }

    /**
     * Google Play subscription state as stored in the billing preferences.
     */
    public static boolean isGooglePlaySubscriptionActive() {
        // Reads false when the key has never been written.
        return Prefs.getBoolean(
                "BILLING_PREFS",
                "user_google_play_subscriptions_is_active",
                false
        );
    }

    /**
     * Google Play subscription on-hold state as stored in the billing preferences.
     */
    public static boolean isGooglePlaySubscriptionOnHold() {
        return Prefs.getBoolean(
                "BILLING_PREFS",
                "user_google_play_subscriptions_is_on_hold",
                false
        );
    }

    public static boolean isVipBought() {
        if (Constants.DEBUG_LOG && Constants.testVip) return true;
        // With no current user this returns false.
        return UserService.getCurrentUser() != null && UserService.getCurrentUser().isVipSubscriptionBought();
    }

    public static Observable<Boolean> getPremiumStatus() {
        // The debug override returns a fresh one-value Observable and does not read the subject.
        if (Constants.DEBUG_LOG && Constants.testVip) return Observable.just(true);
        return getInstance().premiumSubject.getPremiumStatus();
    }

    public static void setPremium(Boolean isPremium) {
        getInstance().premiumSubject.setPremium(isPremium);
    }

    /**
     * Checks VIP subscriptions and Google Play subscriptions (active or on hold).
     */
    public static boolean hasAnyPremium() {
        return isVipBought() || isGooglePlaySubscriptionActive() ||
                 isGooglePlaySubscriptionOnHold();
    }

    public boolean hasPremiumSubscription() {
        // && binds tighter than ||, so this is VIP, or else premium enabled and not restricted.
        return isVipBought() ||
                AppSettings2.getInstance().isPremiumEnabled() && !AppSettings2.getInstance().isPremiumRestricted();
    }

}
