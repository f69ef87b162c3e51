/*
 * Produces SnsProfileLargeDetailsArgs for injection from the current fragment. It follows the same
 * path as the plain details args factory but calls providesLargeDetailsArgs on the same module.
 */
package io.wondrous.sns.profile.modular.modules.details;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileDetails_Module_ProvidesLargeDetailsArgsFactory implements Factory<SnsProfileLargeDetailsArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfileDetails_Module_ProvidesLargeDetailsArgsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfileLargeDetailsArgs get() {
    return providesLargeDetailsArgs(fragmentProvider.get());
  }

  public static SnsProfileDetails_Module_ProvidesLargeDetailsArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfileDetails_Module_ProvidesLargeDetailsArgsFactory(fragmentProvider);
  }

  public static SnsProfileLargeDetailsArgs providesLargeDetailsArgs(Fragment fragment) {
    // Uses Module.INSTANCE like the details args factory, whereas the large view-model method is
    // called statically; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsProfileDetails.Module.INSTANCE.providesLargeDetailsArgs(fragment));
  }
}
