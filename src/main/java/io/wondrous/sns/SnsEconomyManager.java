package io.wondrous.sns;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.economy.RechargeMenuSource;

import sns.economy.RechargeFeature;

/**
 * The recharge feature that opens the store as a bottom sheet.
 */
public class SnsEconomyManager extends RechargeFeature {

    /**
     * A shared instance. Its openRechargeView shows the store like any other instance does.
     */
    public static final SnsEconomyManager DISABLED = new SnsEconomyManager();

    @Override
    public void openRechargeView(@NonNull AppCompatActivity activity, @NonNull RechargeMenuSource rechargeMenuSource) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // If the store sheet is already showing, the method returns so that a second sheet is not
        // stacked on it.
        if (RechargeBottomSheet.isStoreVisible(fm)) {
            return;
        }
        RechargeBottomSheet.showStore(fm, rechargeMenuSource);
    }

    /**
     * Whether the host's economy shows gifts, and with them the diamonds a broadcast earns. A
     * host without gifts overrides this, as it does the other defaults of RechargeFeature.
     */
    public boolean isShowingGifts() {
        return true;
    }

    /**
     * Shows the host's rewarded video. Callers reach it only when isRewardedVideoAvailable() is
     * true, which a host that has rewarded videos overrides along with this method.
     */
    public void displayEarnCredits(Activity activity) {
        throw new UnsupportedOperationException("Not implemented");
    }
}
