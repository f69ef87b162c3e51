/*
 * Supplies RoadblockAgeArgs for the age roadblock module. It passes the current Fragment to
 * RoadblockAgeComponent.Module.providesArgs and refuses a null result.
 */
package io.wondrous.sns.profile.roadblock.module.age;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockAgeComponent_Module_ProvidesArgsFactory implements Factory<RoadblockAgeArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockAgeComponent_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RoadblockAgeArgs get() {
    // The Fragment is fetched again and the args are built again on every call.
    return providesArgs(fragmentProvider.get());
  }

  public static RoadblockAgeComponent_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoadblockAgeComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static RoadblockAgeArgs providesArgs(Fragment fragment) {
    // A null from the module method throws NullPointerException here.
    return Preconditions.checkNotNull(RoadblockAgeComponent.Module.providesArgs(fragment));
  }
}
