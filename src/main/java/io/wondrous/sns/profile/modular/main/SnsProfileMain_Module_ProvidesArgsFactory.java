/*
 * Derives SnsProfileArgs from the current Fragment: get() fetches the fragment and passes it to
 * the static SnsProfileMain.Module.providesArgs, which must return non-null or a
 * NullPointerException is thrown. The module method is called again on each get(), with no result
 * kept.
 */
package io.wondrous.sns.profile.modular.main;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileMain_Module_ProvidesArgsFactory implements Factory<SnsProfileArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfileMain_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfileArgs get() {
    return providesArgs(fragmentProvider.get());
  }

  public static SnsProfileMain_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfileMain_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static SnsProfileArgs providesArgs(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(SnsProfileMain.Module.providesArgs(fragment));
  }
}
