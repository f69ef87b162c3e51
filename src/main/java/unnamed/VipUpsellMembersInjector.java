/*
 * Static setters that fill a VipUpsellDialogFragment's recharge feature (kept in its
 * economyManager field), view model and theme. Each writes a single field from its argument and
 * touches nothing else, so the three calls are independent of one another.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.economy.RechargeFeature;
import sns.vip.upsell.VipUpsellDialogFragment;
import sns.vip.upsell.VipUpsellViewModel;

/**
 * Writes the injected economy manager, view model and theme into a {@link VipUpsellDialogFragment}.
 */
public final class VipUpsellMembersInjector {

    private VipUpsellMembersInjector() {
    }

    public static void setEconomyManager(VipUpsellDialogFragment instance, RechargeFeature economyManager) {
        instance.economyManager = economyManager;
    }

    public static void setViewModel(VipUpsellDialogFragment instance, VipUpsellViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void setInternalTheme(VipUpsellDialogFragment instance, SnsTheme theme) {
        instance.internalTheme = theme;
    }
}
