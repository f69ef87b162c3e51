/*
 * Supplies a RoadblockLocationArgs by reading the current Fragment from its provider and passing
 * it to RoadblockLocationComponent.Module.providesArgs. Preconditions.checkNotNull rejects a null
 * result.
 */
package io.wondrous.sns.profile.roadblock.module.location;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockLocationComponent_Module_ProvidesArgsFactory implements Factory<RoadblockLocationArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockLocationComponent_Module_ProvidesArgsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static RoadblockLocationComponent_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoadblockLocationComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  /**
   * This static form serves callers that already hold the Fragment. A null from the module throws
   * NullPointerException.
   */
  public static RoadblockLocationArgs providesArgs(Fragment fragment) {
    return Preconditions.checkNotNull(RoadblockLocationComponent.Module.providesArgs(fragment));
  }

  @Override
  public RoadblockLocationArgs get() {
    return providesArgs(fragmentProvider.get());
  }
}
