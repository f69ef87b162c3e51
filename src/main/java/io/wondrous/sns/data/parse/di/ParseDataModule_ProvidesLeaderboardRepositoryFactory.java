/*
 * Produces a LeaderboardRepository by reading a ParseConverter and a ParseLeaderboardApi from
 * their providers and passing them to ParseDataModule.providesLeaderboardRepository. Construction,
 * through the constructor or create, only stores the providers. The work happens in get(), which
 * delegates to the static method so that both routes apply the same null check.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesLeaderboardRepositoryFactory
    implements Factory {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseLeaderboardApi> leaderboardApiProvider;

  /**
   * Stores the two providers as given; neither is called until get().
   */
  public ParseDataModule_ProvidesLeaderboardRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseLeaderboardApi> leaderboardApiProvider) {
    this.converterProvider = converterProvider;
    this.leaderboardApiProvider = leaderboardApiProvider;
  }

  public static LeaderboardRepository providesLeaderboardRepository(
      ParseConverter converter, ParseLeaderboardApi api) {
    // The module's return value passes through Preconditions.checkNotNull and is then cast to
    // LeaderboardRepository.
    return (LeaderboardRepository) Preconditions.checkNotNull(
        ParseDataModule.providesLeaderboardRepository(converter, api));
  }

  @Override
  public LeaderboardRepository get() {
    // The converter provider is called before the leaderboard API provider, and both are called
    // again on every get(). No repository is kept between calls.
    return providesLeaderboardRepository(
        converterProvider.get(), leaderboardApiProvider.get());
  }

  public static ParseDataModule_ProvidesLeaderboardRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseLeaderboardApi> leaderboardApiProvider) {
    return new ParseDataModule_ProvidesLeaderboardRepositoryFactory(
        converterProvider, leaderboardApiProvider);
  }
}
