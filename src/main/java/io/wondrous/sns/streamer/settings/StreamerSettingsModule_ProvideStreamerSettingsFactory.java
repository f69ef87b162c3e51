/*
 * Supplies the fragment's list of StreamerSettingsArgs by passing the fragment from its provider
 * to StreamerSettingsModule.provideStreamerSettings. get defers to the static method, which
 * callers that already hold a fragment can call directly.
 */
package io.wondrous.sns.streamer.settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerSettingsModule_ProvideStreamerSettingsFactory implements Factory<ArrayList<StreamerSettingsArgs>> {
  private final Provider<Fragment> fragmentProvider;

  public StreamerSettingsModule_ProvideStreamerSettingsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static StreamerSettingsModule_ProvideStreamerSettingsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new StreamerSettingsModule_ProvideStreamerSettingsFactory(fragmentProvider);
  }

  public static ArrayList<StreamerSettingsArgs> provideStreamerSettings(Fragment fragment) {
    // If the module returns a null list, checkNotNull throws a NullPointerException instead of
    // passing null on. The cast only restores the list's element type.
    return (ArrayList<StreamerSettingsArgs>) Preconditions.checkNotNull(StreamerSettingsModule.provideStreamerSettings(fragment));
  }

  @Override
  public ArrayList<StreamerSettingsArgs> get() {
    return provideStreamerSettings(fragmentProvider.get());
  }
}
