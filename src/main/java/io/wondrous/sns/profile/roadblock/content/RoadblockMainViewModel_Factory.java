/*
 * Builds RoadblockMainViewModel from three dependencies: the roadblock args, the profile
 * repository and the config repository. get resolves each provider and passes the values to
 * newInstance, which calls the constructor directly. The static create and newInstance let a
 * component build either the factory or the view model without an existing factory instance.
 */
package io.wondrous.sns.profile.roadblock.content;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RoadblockMainViewModel_Factory implements Factory<RoadblockMainViewModel> {
  /**
   * Providers are kept instead of values, so each get pulls dependencies according to their own
   * scopes.
   */
  private final Provider<ProfileRoadblockArgs> argsProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public RoadblockMainViewModel_Factory(
      Provider<ProfileRoadblockArgs> argsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public RoadblockMainViewModel get() {
    // Providers are read in argument order: args, profile repository, config repository. If an
    // earlier one throws, the later ones are never asked.
    return newInstance(argsProvider.get(), profileRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static RoadblockMainViewModel_Factory create(
      Provider<ProfileRoadblockArgs> argsProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new RoadblockMainViewModel_Factory(argsProvider, profileRepositoryProvider, configRepositoryProvider);
  }

  public static RoadblockMainViewModel newInstance(ProfileRoadblockArgs args,
      SnsProfileRepository profileRepository, ConfigRepository configRepository) {
    // The arguments get no null check here, and whatever the providers returned is passed straight
    // to the constructor.
    return new RoadblockMainViewModel(args, profileRepository, configRepository);
  }
}
