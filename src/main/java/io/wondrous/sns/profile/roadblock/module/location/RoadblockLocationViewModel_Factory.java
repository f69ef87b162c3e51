/*
 * Constructs a RoadblockLocationViewModel from a RoadblockLocationArgs and an
 * SnsProfileRepository, unlike the interested view model, which needs only the repository. get()
 * resolves both providers, args first, and builds a new view model on each call. newInstance takes
 * both values directly.
 */
package io.wondrous.sns.profile.roadblock.module.location;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockLocationViewModel_Factory implements Factory<RoadblockLocationViewModel> {
  private final Provider<RoadblockLocationArgs> argsProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public RoadblockLocationViewModel_Factory(Provider<RoadblockLocationArgs> argsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static RoadblockLocationViewModel_Factory create(
      Provider<RoadblockLocationArgs> argsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new RoadblockLocationViewModel_Factory(argsProvider, profileRepositoryProvider);
  }

  public static RoadblockLocationViewModel newInstance(RoadblockLocationArgs args,
      SnsProfileRepository profileRepository) {
    return new RoadblockLocationViewModel(args, profileRepository);
  }

  @Override
  public RoadblockLocationViewModel get() {
    // No null check is applied to either provider result; whatever the providers return is passed
    // to the constructor.
    return newInstance(argsProvider.get(), profileRepositoryProvider.get());
  }
}
