/*
 * Builds RoadblockGenderViewModel instances from an args provider and an SnsProfileRepository
 * provider. Each get() resolves both, args first, and calls newInstance, which constructs a new
 * view model each time. Unlike the first-name view model, this one also receives
 * RoadblockGenderArgs through its constructor.
 */
package io.wondrous.sns.profile.roadblock.module.gender;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockGenderViewModel_Factory implements Factory<RoadblockGenderViewModel> {
  private final Provider<RoadblockGenderArgs> argsProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public RoadblockGenderViewModel_Factory(Provider<RoadblockGenderArgs> argsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RoadblockGenderViewModel get() {
    // Values are read in constructor order, args and then repository, matching the parameters of
    // newInstance.
    return newInstance(argsProvider.get(), profileRepositoryProvider.get());
  }

  public static RoadblockGenderViewModel_Factory create(Provider<RoadblockGenderArgs> argsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new RoadblockGenderViewModel_Factory(argsProvider, profileRepositoryProvider);
  }

  public static RoadblockGenderViewModel newInstance(RoadblockGenderArgs args,
      SnsProfileRepository profileRepository) {
    return new RoadblockGenderViewModel(args, profileRepository);
  }
}
