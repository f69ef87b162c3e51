/*
 * Supplies a SpotlightsDetailsDataSource.Factory built by
 * Module.provideSpotlightsDataSourceFactory from a user id string and a SpotlightsRepository. Both
 * inputs come from providers that are resolved on every get(), user id first. The result is not
 * cached.
 */
package io.wondrous.sns.spotlights;

import io.wondrous.sns.data.SpotlightsRepository;
import io.wondrous.sns.data.model.spotlight.SpotlightsDetailsDataSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvideSpotlightsDataSourceFactoryFactory implements Factory<SpotlightsDetailsDataSource.Factory> {
  /**
   * Whatever binding backs Provider<String> decides which id reaches the data source factory; this
   * class neither checks nor transforms it.
   */
  private final Provider<String> userIdProvider;

  private final Provider<SpotlightsRepository> spotlightsRepositoryProvider;

  public Module_ProvideSpotlightsDataSourceFactoryFactory(Provider<String> userIdProvider,
      Provider<SpotlightsRepository> spotlightsRepositoryProvider) {
    this.userIdProvider = userIdProvider;
    this.spotlightsRepositoryProvider = spotlightsRepositoryProvider;
  }

  @Override
  public SpotlightsDetailsDataSource.Factory get() {
    return provideSpotlightsDataSourceFactory(userIdProvider.get(), spotlightsRepositoryProvider.get());
  }

  public static Module_ProvideSpotlightsDataSourceFactoryFactory create(Provider<String> userIdProvider,
      Provider<SpotlightsRepository> spotlightsRepositoryProvider) {
    return new Module_ProvideSpotlightsDataSourceFactoryFactory(userIdProvider, spotlightsRepositoryProvider);
  }

  /**
   * The module's result passes through unchanged unless it is null, in which case
   * NullPointerException is thrown.
   */
  public static SpotlightsDetailsDataSource.Factory provideSpotlightsDataSourceFactory(String userId,
      SpotlightsRepository spotlightsRepository) {
    return Preconditions.checkNotNullFromProvides(Module.provideSpotlightsDataSourceFactory(userId, spotlightsRepository));
  }
}
