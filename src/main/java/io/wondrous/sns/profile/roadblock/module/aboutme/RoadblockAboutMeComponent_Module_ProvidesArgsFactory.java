/*
 * Supplies RoadblockAboutMeArgs for the about-me roadblock module. It gives the current Fragment
 * to RoadblockAboutMeComponent.Module.providesArgs and fails on a null result.
 */
package io.wondrous.sns.profile.roadblock.module.aboutme;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockAboutMeComponent_Module_ProvidesArgsFactory implements Factory<RoadblockAboutMeArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockAboutMeComponent_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RoadblockAboutMeArgs get() {
    // Each call repeats both the Fragment lookup and the args build.
    return providesArgs(fragmentProvider.get());
  }

  public static RoadblockAboutMeComponent_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoadblockAboutMeComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static RoadblockAboutMeArgs providesArgs(Fragment fragment) {
    // A null from the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNull(RoadblockAboutMeComponent.Module.providesArgs(fragment));
  }
}
