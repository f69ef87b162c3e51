/*
 * Supplies an ArrayList<StreamerSettingsArgs> by resolving a Fragment and passing it to
 * StreamerSettings.Module.provideStreamerSettings on each get(); no list is cached.
 */
package io.wondrous.sns.streamer.settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StreamerSettings_Module_ProvideStreamerSettingsFactory implements Factory<ArrayList<StreamerSettingsArgs>> {
  private final Provider<Fragment> fragmentProvider;

  public StreamerSettings_Module_ProvideStreamerSettingsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ArrayList<StreamerSettingsArgs> get() {
    return provideStreamerSettings(fragmentProvider.get());
  }

  public static StreamerSettings_Module_ProvideStreamerSettingsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new StreamerSettings_Module_ProvideStreamerSettingsFactory(fragmentProvider);
  }

  /**
   * The module's list reference is returned without copying; an empty list passes the check, while
   * null throws NullPointerException.
   */
  public static ArrayList<StreamerSettingsArgs> provideStreamerSettings(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(StreamerSettings.Module.provideStreamerSettings(fragment));
  }
}
