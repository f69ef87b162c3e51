/*
 * Supplies SnsProfileMiniArgs by passing the fragment from its provider to providesArgs on the
 * shared INSTANCE of SnsProfileMini.Module, once per get call.
 */
package io.wondrous.sns.profile.modular.modules.mini;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsProfileMini_Module_ProvidesArgsFactory implements Factory<SnsProfileMiniArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfileMini_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfileMiniArgs get() {
    return providesArgs(fragmentProvider.get());
  }

  public static SnsProfileMini_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfileMini_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static SnsProfileMiniArgs providesArgs(Fragment fragment) {
    SnsProfileMiniArgs args = SnsProfileMini.Module.INSTANCE.providesArgs(fragment);
    // A null result is rejected here with a NullPointerException that carries this message,
    // because the providing method is not marked @Nullable.
    Preconditions.checkNotNull(args, "Cannot return null from a non-@Nullable @Provides method");
    return args;
  }
}
