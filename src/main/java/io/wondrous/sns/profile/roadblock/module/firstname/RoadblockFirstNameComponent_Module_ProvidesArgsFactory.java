/*
 * Supplies RoadblockFirstNameArgs for injection by asking the Fragment provider for a fragment on
 * each get() and passing it to RoadblockFirstNameComponent.Module.providesArgs. The static
 * providesArgs does the same work for a caller that already holds a Fragment.
 */
package io.wondrous.sns.profile.roadblock.module.firstname;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import unnamed.Checks;

public final class RoadblockFirstNameComponent_Module_ProvidesArgsFactory implements Factory<RoadblockFirstNameArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockFirstNameComponent_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public RoadblockFirstNameArgs get() {
    // A fragment is fetched on every call and nothing is cached here, so each get() runs the
    // module method again.
    return providesArgs(fragmentProvider.get());
  }

  public static RoadblockFirstNameComponent_Module_ProvidesArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RoadblockFirstNameComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static RoadblockFirstNameArgs providesArgs(Fragment fragment) {
    return Checks.requireNonNull(RoadblockFirstNameComponent.Module.providesArgs(fragment));
  }
}
