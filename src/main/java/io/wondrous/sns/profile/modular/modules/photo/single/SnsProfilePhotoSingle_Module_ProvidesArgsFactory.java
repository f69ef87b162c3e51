/*
 * Yields SnsProfilePhotoSingleArgs for the current fragment by calling providesArgs on
 * SnsProfilePhotoSingle.Module.INSTANCE and rejecting a null result.
 */
package io.wondrous.sns.profile.modular.modules.photo.single;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfilePhotoSingle_Module_ProvidesArgsFactory implements Factory<SnsProfilePhotoSingleArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfilePhotoSingle_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfilePhotoSingleArgs get() {
    // The fragment provider is read on every call; nothing is kept between calls.
    return providesArgs(fragmentProvider.get());
  }

  public static SnsProfilePhotoSingle_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfilePhotoSingle_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static SnsProfilePhotoSingleArgs providesArgs(Fragment fragment) {
    // The module method is reached through its INSTANCE field rather than statically, and a null
    // from it raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsProfilePhotoSingle.Module.INSTANCE.providesArgs(fragment));
  }
}
