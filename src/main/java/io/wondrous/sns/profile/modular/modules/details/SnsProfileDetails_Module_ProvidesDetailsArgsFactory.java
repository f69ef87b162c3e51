/*
 * Produces SnsProfileDetailsArgs for injection by passing the current fragment to the details
 * module's providesDetailsArgs. The fragment provider is resolved on each get(), and the result is
 * null-checked before it is returned.
 */
package io.wondrous.sns.profile.modular.modules.details;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileDetails_Module_ProvidesDetailsArgsFactory implements Factory<SnsProfileDetailsArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfileDetails_Module_ProvidesDetailsArgsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfileDetailsArgs get() {
    return providesDetailsArgs(fragmentProvider.get());
  }

  public static SnsProfileDetails_Module_ProvidesDetailsArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfileDetails_Module_ProvidesDetailsArgsFactory(fragmentProvider);
  }

  public static SnsProfileDetailsArgs providesDetailsArgs(Fragment fragment) {
    // Reached through Module.INSTANCE instead of a static call; a null return raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsProfileDetails.Module.INSTANCE.providesDetailsArgs(fragment));
  }
}
