/*
 * Builds RoadblockAboutMeViewModel from the profile repository alone. get resolves the repository
 * provider and passes it to newInstance, which calls the constructor.
 */
package io.wondrous.sns.profile.roadblock.module.aboutme;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockAboutMeViewModel_Factory implements Factory<RoadblockAboutMeViewModel> {
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public RoadblockAboutMeViewModel_Factory(
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RoadblockAboutMeViewModel get() {
    // Each call makes a fresh view model, because this factory keeps no instance.
    return newInstance(profileRepositoryProvider.get());
  }

  public static RoadblockAboutMeViewModel_Factory create(
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new RoadblockAboutMeViewModel_Factory(profileRepositoryProvider);
  }

  public static RoadblockAboutMeViewModel newInstance(SnsProfileRepository profileRepository) {
    // The repository gets no null check and is passed straight through.
    return new RoadblockAboutMeViewModel(profileRepository);
  }
}
