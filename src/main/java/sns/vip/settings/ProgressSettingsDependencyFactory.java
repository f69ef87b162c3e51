/*
 * Passes the fragment from its provider to VipSettingsModule.providesVipSettings and returns the
 * result as is.
 */
package sns.vip.settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Provides the badge settings the screen starts with (null to load them), read from the fragment's arguments.
 */
public final class ProgressSettingsDependencyFactory implements Factory<sns.vip.data.SnsVipBadgeSettings> {
  private final Provider<Fragment> fragmentProvider;

  public ProgressSettingsDependencyFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  @Nullable
  public sns.vip.data.SnsVipBadgeSettings get() {
    // The fragment provider is read on every call, so the settings follow whichever fragment is
    // current at that time.
    return provide(fragmentProvider.get());
  }

  public static ProgressSettingsDependencyFactory create(Provider<Fragment> fragmentProvider) {
    return new ProgressSettingsDependencyFactory(fragmentProvider);
  }

  /**
   * No null check is made here: null is a valid answer and is passed on to the injected code.
   */
  @Nullable
  public static sns.vip.data.SnsVipBadgeSettings provide(Fragment fragment) {
    return VipSettingsModule.providesVipSettings(fragment);
  }
}
