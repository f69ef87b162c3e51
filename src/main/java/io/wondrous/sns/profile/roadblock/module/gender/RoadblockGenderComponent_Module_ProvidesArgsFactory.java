/*
 * Supplies RoadblockGenderArgs by resolving a Fragment from its provider on each get() and passing
 * it to RoadblockGenderComponent.Module.providesArgs, with the result handed to
 * Checks.requireNonNull before it is returned.
 */
package io.wondrous.sns.profile.roadblock.module.gender;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import unnamed.Checks;

public final class RoadblockGenderComponent_Module_ProvidesArgsFactory implements Factory<RoadblockGenderArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockGenderComponent_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RoadblockGenderArgs get() {
    return providesArgs(fragmentProvider.get());
  }

  public static RoadblockGenderComponent_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoadblockGenderComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static RoadblockGenderArgs providesArgs(Fragment fragment) {
    // The static form builds args from a fragment already in hand, bypassing the provider.
    return Checks.requireNonNull(RoadblockGenderComponent.Module.providesArgs(fragment));
  }
}
