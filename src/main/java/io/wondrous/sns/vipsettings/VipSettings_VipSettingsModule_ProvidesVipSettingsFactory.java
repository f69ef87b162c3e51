/*
 * Supplies the SnsVipBadgeSettings for the VIP settings graph by passing the current Fragment to
 * the static VipSettings.VipSettingsModule.providesVipSettings.
 */
package io.wondrous.sns.vipsettings;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.SnsVipBadgeSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipSettings_VipSettingsModule_ProvidesVipSettingsFactory implements Factory<SnsVipBadgeSettings> {
  private final Provider<Fragment> fragmentProvider;

  public VipSettings_VipSettingsModule_ProvidesVipSettingsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsVipBadgeSettings get() {
    // The fragment is looked up again on every call, so the settings reflect the fragment the
    // provider returns at that moment.
    return providesVipSettings(fragmentProvider.get());
  }

  public static VipSettings_VipSettingsModule_ProvidesVipSettingsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new VipSettings_VipSettingsModule_ProvidesVipSettingsFactory(fragmentProvider);
  }

  public static SnsVipBadgeSettings providesVipSettings(Fragment fragment) {
    // No null check is applied to the module result, so a null SnsVipBadgeSettings is passed
    // through unchanged.
    return VipSettings.VipSettingsModule.providesVipSettings(fragment);
  }
}
