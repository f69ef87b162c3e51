/*
 * Produces the shared SnsProfileArgs type for injection by passing the current fragment to the
 * fixed module's providesArgs. The fragment provider is resolved on every get(), with no caching.
 */
package io.wondrous.sns.profile.modular.modules.fixed;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.profile.modular.main.SnsProfileArgs;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileFixed_Module_ProvidesArgsFactory implements Factory<SnsProfileArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfileFixed_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfileArgs get() {
    return providesArgs(fragmentProvider.get());
  }

  public static SnsProfileFixed_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfileFixed_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static SnsProfileArgs providesArgs(Fragment fragment) {
    // A null args object from the module raises NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(SnsProfileFixed.Module.providesArgs(fragment));
  }
}
