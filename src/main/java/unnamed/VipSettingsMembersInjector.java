/*
 * Static setters that fill the four injected fields of a VipSettingsFragment: the settings view
 * model, the progress settings page view model, the recharge feature held as its economy manager,
 * and the theme. Each assigns its argument directly and touches no other field, so they can be
 * called in any order.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.economy.RechargeFeature;
import sns.vip.settings.VipProgressSettingsPageViewModel;
import sns.vip.settings.VipSettingsFragment;
import sns.vip.settings.VipSettingsViewModel;

/**
 * Writes the injected view models, economy manager and theme into a {@link VipSettingsFragment}.
 */
public final class VipSettingsMembersInjector {

    private VipSettingsMembersInjector() {
    }

    public static void setSettingsViewModel(VipSettingsFragment instance, VipSettingsViewModel viewModel) {
        instance.vipSettingsViewModel = viewModel;
    }

    public static void setProgressSettingsViewModel(VipSettingsFragment instance, VipProgressSettingsPageViewModel viewModel) {
        instance.vipProgressSettingsPageViewModel = viewModel;
    }

    public static void setEconomyManager(VipSettingsFragment instance, RechargeFeature economyManager) {
        instance.economyManager = economyManager;
    }

    public static void setInternalTheme(VipSettingsFragment instance, SnsTheme theme) {
        instance.internalTheme = theme;
    }
}
