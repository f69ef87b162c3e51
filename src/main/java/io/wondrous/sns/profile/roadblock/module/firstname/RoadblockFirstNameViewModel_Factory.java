/*
 * Builds RoadblockFirstNameViewModel instances from an SnsProfileRepository provider. get()
 * resolves the repository and calls newInstance, which constructs a new view model every time, so
 * each get() yields a separate object unless a caller keeps one.
 */
package io.wondrous.sns.profile.roadblock.module.firstname;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockFirstNameViewModel_Factory implements Factory<RoadblockFirstNameViewModel> {
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public RoadblockFirstNameViewModel_Factory(Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public RoadblockFirstNameViewModel get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static RoadblockFirstNameViewModel_Factory create(
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new RoadblockFirstNameViewModel_Factory(profileRepositoryProvider);
  }

  public static RoadblockFirstNameViewModel newInstance(SnsProfileRepository profileRepository) {
    // Lets a caller that already holds a repository build the view model without going through a
    // provider.
    return new RoadblockFirstNameViewModel(profileRepository);
  }
}
