/*
 * Supplies the main roadblock screen's ProfileRoadblockArgs to Dagger. It takes the current
 * Fragment from its provider, hands it to RoadblockMainComponent.Module.providesArgs, and rejects
 * a null result.
 */
package io.wondrous.sns.profile.roadblock.content;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockMainComponent_Module_ProvidesArgsFactory implements Factory<ProfileRoadblockArgs> {
  private final Provider<Fragment> fragmentProvider;

  public RoadblockMainComponent_Module_ProvidesArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ProfileRoadblockArgs get() {
    // Every call looks up the Fragment again and builds the args again, because nothing is cached
    // here.
    return providesArgs(fragmentProvider.get());
  }

  public static RoadblockMainComponent_Module_ProvidesArgsFactory create(Provider<Fragment> fragmentProvider) {
    return new RoadblockMainComponent_Module_ProvidesArgsFactory(fragmentProvider);
  }

  public static ProfileRoadblockArgs providesArgs(Fragment fragment) {
    // checkNotNull throws NullPointerException if the module returns null, so missing args fail at
    // injection instead of later inside the fragment.
    return Preconditions.checkNotNull(RoadblockMainComponent.Module.providesArgs(fragment));
  }
}
