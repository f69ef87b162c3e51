/*
 * Makes the boolean that LevelsInfo.LevelsInfoModule.providesShowToStreamer derives from the host
 * Fragment injectable as a Boolean. The fragment is fetched from its provider on each get().
 */
package io.wondrous.sns.levels.info;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelsInfo_LevelsInfoModule_ProvidesShowToStreamerFactory implements Factory<Boolean> {
  private final Provider<Fragment> fragmentProvider;

  public LevelsInfo_LevelsInfoModule_ProvidesShowToStreamerFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    return providesShowToStreamer(fragmentProvider.get());
  }

  public static LevelsInfo_LevelsInfoModule_ProvidesShowToStreamerFactory create(
      Provider<Fragment> fragmentProvider) {
    return new LevelsInfo_LevelsInfoModule_ProvidesShowToStreamerFactory(fragmentProvider);
  }

  public static boolean providesShowToStreamer(Fragment fragment) {
    // The module returns a primitive boolean, so no null check is needed, and get() autoboxes the
    // value to Boolean.
    return LevelsInfo.LevelsInfoModule.providesShowToStreamer(fragment);
  }
}
