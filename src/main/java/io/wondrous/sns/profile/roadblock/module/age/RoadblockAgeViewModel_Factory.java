/*
 * Builds RoadblockAgeViewModel from the profile repository. get resolves that provider and hands
 * the result to newInstance, which calls the constructor.
 */
package io.wondrous.sns.profile.roadblock.module.age;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockAgeViewModel_Factory implements Factory<RoadblockAgeViewModel> {
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public RoadblockAgeViewModel_Factory(Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RoadblockAgeViewModel get() {
    // Every call creates a new view model, because this factory caches nothing.
    return newInstance(profileRepositoryProvider.get());
  }

  public static RoadblockAgeViewModel_Factory create(
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new RoadblockAgeViewModel_Factory(profileRepositoryProvider);
  }

  public static RoadblockAgeViewModel newInstance(SnsProfileRepository profileRepository) {
    // The repository gets no null check before the constructor.
    return new RoadblockAgeViewModel(profileRepository);
  }
}
