/*
 * Creates a RoadblockInterestedViewModel whose only dependency is an SnsProfileRepository. get()
 * pulls a repository from its provider on every call and constructs a fresh view model, while
 * newInstance lets callers supply the repository directly.
 */
package io.wondrous.sns.profile.roadblock.module.interested;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockInterestedViewModel_Factory implements Factory<RoadblockInterestedViewModel> {
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public RoadblockInterestedViewModel_Factory(
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static RoadblockInterestedViewModel_Factory create(
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new RoadblockInterestedViewModel_Factory(profileRepositoryProvider);
  }

  public static RoadblockInterestedViewModel newInstance(SnsProfileRepository profileRepository) {
    return new RoadblockInterestedViewModel(profileRepository);
  }

  @Override
  public RoadblockInterestedViewModel get() {
    // There is no caching: two get() calls yield two distinct view models.
    return newInstance(profileRepositoryProvider.get());
  }
}
