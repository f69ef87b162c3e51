/*
 * Provides default recharge settings: rewarded video is reported unavailable with no cooldown
 * after a purchase, and the offer wall is reported supported but not enabled. The currency name
 * resolves to a string resource, and amounts are formatted as locale-grouped whole numbers.
 */
package sns.economy;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.RechargeMenuSource;

import java.text.NumberFormat;
import java.util.Locale;

public class RechargeFeature {

    public boolean isRewardedVideoAvailable() {
        return false;
    }

    /**
     * Zero seconds, so no cooldown follows a purchase.
     */
    public int getRewardedVideoDisabledSecondsAfterPurchase() {
        return 0;
    }

    public void preloadOfferWall() {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isOfferWallSupported() {
        return true;
    }

    /**
     * The offer wall is reported supported above but disabled here, so callers that check both see
     * it as unavailable.
     */
    public boolean isOfferWallEnabled() {
        return false;
    }

    public void displayOfferWall(Activity activity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public void openRechargeView(AppCompatActivity activity, RechargeMenuSource source) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Deprecated
    public boolean isInMaintenance() {
        return false;
    }

    public Fragment createRechargeFragment(@NonNull RechargeMenuSource source, boolean isGiftStoreEnabled) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public Fragment createGooglePlayRechargeFragment(@NonNull RechargeMenuSource source, boolean isGiftStoreEnabled) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Zero is not a valid Android resource ID, so callers get no currency icon from this default.
     */
    @DrawableRes
    public int getCurrencyDrawable() {
        return 0;
    }

    @StringRes
    public int getCurrencyName() {
        return R.string.sns_credits;
    }

    /**
     * Uses the grouping of the current default locale on each call, so 1234567 prints as 1,234,567
     * under English and 1.234.567 under German. A new NumberFormat is fetched each time, which
     * avoids sharing one instance across threads, since NumberFormat is not thread-safe.
     */
    public String formatCurrencyAmount(long amount) {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(amount);
    }
}
