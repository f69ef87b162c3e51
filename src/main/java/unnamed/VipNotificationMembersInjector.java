/*
 * Static helpers that set the economy manager, view model and theme fields on a
 * VipNotificationDialogFragment. Each set method only forwards to the matching inject method.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.economy.RechargeFeature;
import sns.vip.notification.VipNotificationDialogFragment;
import sns.vip.notification.VipNotificationViewModel;
import dagger.MembersInjector;

public abstract class VipNotificationMembersInjector implements MembersInjector {

    public static void injectEconomyManager(VipNotificationDialogFragment vipNotificationDialogFragment, RechargeFeature rechargeFeature) {
        // Writes the field directly from another package, so the field must be public; no null
        // check is made, and each call replaces the previous value.
        vipNotificationDialogFragment.economyManager = rechargeFeature;
    }

    public static void injectViewModel(VipNotificationDialogFragment vipNotificationDialogFragment, VipNotificationViewModel vipNotificationViewModel) {
        vipNotificationDialogFragment.viewModel = vipNotificationViewModel;
    }

    public static void injectInternalTheme(VipNotificationDialogFragment vipNotificationDialogFragment, SnsTheme snsTheme) {
        vipNotificationDialogFragment.internalTheme = snsTheme;
    }

    public static void setEconomyManager(VipNotificationDialogFragment vipNotificationDialogFragment, RechargeFeature rechargeFeature) {
        injectEconomyManager(vipNotificationDialogFragment, rechargeFeature);
    }

    public static void setViewModel(VipNotificationDialogFragment vipNotificationDialogFragment, VipNotificationViewModel vipNotificationViewModel) {
        injectViewModel(vipNotificationDialogFragment, vipNotificationViewModel);
    }

    public static void setInternalTheme(VipNotificationDialogFragment vipNotificationDialogFragment, SnsTheme snsTheme) {
        injectInternalTheme(vipNotificationDialogFragment, snsTheme);
    }
}
