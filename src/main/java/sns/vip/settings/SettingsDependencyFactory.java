package sns.vip.settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Provides the id of the broadcast the settings are opened from (null outside one), read from the fragment's arguments.
 */
public final class SettingsDependencyFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public SettingsDependencyFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  @Nullable
  public String get() {
    return provide(fragmentProvider.get());
  }

  public static SettingsDependencyFactory create(Provider<Fragment> fragmentProvider) {
    return new SettingsDependencyFactory(fragmentProvider);
  }

  @Nullable
  public static String provide(Fragment fragment) {
    return VipSettingsModule.providesBroadcastId(fragment);
  }
}
