/*
 * Supplies the VIP settings screen's dependencies to injection: the SETTINGS view type, a feature
 * theme, two view models scoped to the given fragment, and values read from that fragment's
 * arguments. The arguments use the keys written by VipSettingsDialogFragment. requireArguments
 * throws when the fragment has no arguments bundle.
 */
package sns.vip.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.vip.data.SnsVipBadgeSettings
import sns.vip.data.VipViewType
import sns.vip.res.R
import unnamed.ViewModelFactory

internal object VipSettingsModule {
    @JvmStatic
    fun provideVipSettingViewType(): VipViewType {
        return VipViewType.SETTINGS
    }

    @JvmStatic
    fun providesBroadcastId(fragment: Fragment) =
        fragment.requireArguments().getString("VipSettingsFragment.ARG_BROADCAST_ID", null)

    @JvmStatic
    fun providesSnsTheme(): SnsTheme {
        // The theme is resolved from the attribute when possible, with separate default and vpaas
        // overlays.
        return SnsFeatureThemeBuilder.from(R.attr.snsVipSettingsTheme)
            .defaultThemeOverlay(R.style.Sns_VipSettings_Theme)
            .vpaasThemeOverlay(R.style.Sns_VipSettings_Theme_Vpaas)
            .build()
    }

    @ViewModel
    @JvmStatic
    fun providesVipProgressViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): VipProgressSettingsPageViewModel {
        // ViewModelProvider returns the same instance for this fragment and class on later calls,
        // and creates it through the factory only the first time.
        return ViewModelProvider(fragment, factory)[VipProgressSettingsPageViewModel::class.java]
    }

    @JvmStatic
    fun providesVipSettings(fragment: Fragment): SnsVipBadgeSettings? {
        // The untyped getParcelable is used here on every API level.
        return fragment.requireArguments().getParcelable("VipSettingsFragment.ARG_VIP_SETTINGS")
    }

    @ViewModel
    @JvmStatic
    fun providesVipSettingsViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): VipSettingsViewModel {
        return ViewModelProvider(fragment, factory)[VipSettingsViewModel::class.java]
    }
}
