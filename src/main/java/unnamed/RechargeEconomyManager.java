package unnamed;

import androidx.fragment.app.Fragment;

import com.belranix.android.payments.GooglePlayPaymentFragment;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.economy.RechargeMenuSource;

import javax.inject.Inject;

import belranix.res.R;

import sns.payments.google.recharge.GoogleRechargeMenuFragment;

/**
 * Supplies app-specific values to the SNS economy layer. Currency appears as points with a coin
 * icon, and amounts print as plain numbers. Offer-wall and rewarded-video timing come from
 * AppSettings2, and this class also decides which fragment handles a recharge.
 */
public class RechargeEconomyManager extends SnsEconomyManager {
    private static final String TAG = "pab";

    @Inject
    public RechargeEconomyManager() {
    }

    @Override
    public int getCurrencyName() {
        return R.string.points;
    }

    @Override
    public int getCurrencyDrawable() {
        return R.drawable.ic_live_point_coin_selector;
    }

    @Override
    public String formatCurrencyAmount(long currencyAmount) {
        // No grouping or symbol is added; 1500 becomes "1500".
        return String.valueOf(currencyAmount);
    }

    @Override
    public void preloadOfferWall() {
    }

    /**
     * The live part's free credits (the gift menu's reward button) follow the server's EnableOfferWall.
     */
    @Override
    public boolean isOfferWallEnabled() {
        return AppSettings2.getSettings().isOfferWallEnabled();
    }

    @Override
    public androidx.fragment.app.Fragment createRechargeFragment(RechargeMenuSource rechargeMenuSource, boolean isGoogleRecharge) {
        BelranixLog2.debug(TAG, "createRechargeFragment... source="+ rechargeMenuSource + ", managed="+isGoogleRecharge);
        // Only Google-managed recharge is handled here; the other case throws
        // UnsupportedOperationException instead of building a fragment.
        if (!isGoogleRecharge) {
            throw new UnsupportedOperationException("BelranixRechargeFragment is not supported.");
        }
        return GoogleRechargeMenuFragment.newInstance(rechargeMenuSource);
    }

    @Override
    public Fragment createGooglePlayRechargeFragment(RechargeMenuSource rechargeMenuSource, boolean isGoogleRecharge) {
        BelranixLog2.debug(TAG, "createGooglePlayRechargeFragment... source="+ rechargeMenuSource + ", managed="+isGoogleRecharge);

        // Unlike createRechargeFragment, this method does not throw for the non-managed case. It
        // falls back to GooglePlayPaymentFragment with a null first argument.
        if (isGoogleRecharge) {
            return GoogleRechargeMenuFragment.newInstance(rechargeMenuSource);
        } else {
            return GooglePlayPaymentFragment.newInstance(null, rechargeMenuSource);
        }
    }

    @Override
    public int getRewardedVideoDisabledSecondsAfterPurchase() {
        return AppSettings2.getSettings().getRewardedVideoDisabledSecondsAfterPurchase();
    }
}
