/*
 * Supplies the broadcast id String by passing the current Fragment to the static
 * VipSettings.VipSettingsModule.providesBroadcastId. The fragment is resolved again on each get().
 */
package io.wondrous.sns.vipsettings;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipSettings_VipSettingsModule_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public VipSettings_VipSettingsModule_ProvidesBroadcastIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesBroadcastId(fragmentProvider.get());
  }

  public static VipSettings_VipSettingsModule_ProvidesBroadcastIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new VipSettings_VipSettingsModule_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    // The module result is returned as-is, with no checkNotNullFromProvides call, so a null from
    // the module is passed on to whoever injects this String.
    return VipSettings.VipSettingsModule.providesBroadcastId(fragment);
  }
}
