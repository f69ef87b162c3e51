package io.wondrous.sns.profile.modular.modules.details;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Produces details args from the fragment, read from the provider on each get().
 */
public final class SnsProfileDetails_Module_ProvidesDetailsArgsFactory implements od3<SnsProfileDetailsArgs> {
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

  /**
   * Unlike most modules here, the details module is reached through its INSTANCE field rather than
   * a static call.
   */
  public static SnsProfileDetailsArgs providesDetailsArgs(Fragment fragment) {
    return jc8.e(SnsProfileDetails.Module.INSTANCE.providesDetailsArgs(fragment));
  }
}
