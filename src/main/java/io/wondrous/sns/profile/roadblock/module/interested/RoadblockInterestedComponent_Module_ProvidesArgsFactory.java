/*
 * Supplies a RoadblockInterestedArgs on demand. It fetches the current Fragment from its provider,
 * hands it to RoadblockInterestedComponent.Module.providesArgs, and rejects a null result with
 * Dagger's Preconditions.checkNotNull.
 */
package io.wondrous.sns.profile.roadblock.module.interested;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockInterestedComponent_Module_ProvidesArgsFactory implements Factory<RoadblockInterestedArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockInterestedComponent_Module_ProvidesArgsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static RoadblockInterestedComponent_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoadblockInterestedComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  /**
   * This static form serves callers that already hold the Fragment. A null from the module method
   * throws NullPointerException instead of being injected.
   */
  public static RoadblockInterestedArgs providesArgs(Fragment fragment) {
    return Preconditions.checkNotNull(RoadblockInterestedComponent.Module.providesArgs(fragment));
  }

  @Override
  public RoadblockInterestedArgs get() {
    return providesArgs(fragmentProvider.get());
  }
}
