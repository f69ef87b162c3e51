/*
 * Supplies LiveFeedViewModel instances to Dagger from nine stored providers. Either create or the
 * constructor captures the providers. Then get() resolves each one and hands the results to
 * newInstance, which passes them to the view model's constructor in that constructor's own order.
 * newInstance can also be called directly with dependencies already in hand, which skips the
 * providers. The only state is the final provider fields, so one factory can serve any number of
 * get() calls.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.followers.notifications.usecase.FavoritesPushNagCardUseCase;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

/**
 * Builds a LiveFeedViewModel from nine providers. A new view model is created on every get(), and
 * none is kept.
 */
public final class LiveFeedViewModel_Factory implements Factory {
  /**
   * Providers are kept rather than their values, so each get() receives whatever the provider
   * returns at that moment.
   */
  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<SnsProfileRepository> snsProfileRepoProvider;

  private final Provider<BattlesRepository> battleRepoProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsClock> clockProvider;

  private final Provider<LiveFlags> flagsProvider;

  private final Provider<SnsTracker> trackerProvider;

  /**
   * This one is eighth here and in get(), but fourth in the view model's constructor; only
   * newInstance reorders it.
   */
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<FavoritesPushNagCardUseCase> favoritesPushNotificationsUseCaseProvider;

  public LiveFeedViewModel_Factory(Provider<ConfigRepository> configRepoProvider,
      Provider<SnsProfileRepository> snsProfileRepoProvider,
      Provider<BattlesRepository> battleRepoProvider,
      Provider<RxTransformer> rxTransformerProvider, Provider<SnsClock> clockProvider,
      Provider<LiveFlags> flagsProvider, Provider<SnsTracker> trackerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<FavoritesPushNagCardUseCase> favoritesPushNotificationsUseCaseProvider) {
    // Each reference is stored as given, with no null check; a null provider fails only when get()
    // calls it.
    this.configRepoProvider = configRepoProvider;
    this.snsProfileRepoProvider = snsProfileRepoProvider;
    this.battleRepoProvider = battleRepoProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.clockProvider = clockProvider;
    this.flagsProvider = flagsProvider;
    this.trackerProvider = trackerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.favoritesPushNotificationsUseCaseProvider = favoritesPushNotificationsUseCaseProvider;
  }

  /**
   * Same as calling the constructor; the parameter order matches the fields and the order get()
   * passes values in.
   */
  public static LiveFeedViewModel_Factory create(
      Provider<ConfigRepository> configRepoProvider,
      Provider<SnsProfileRepository> snsProfileRepoProvider,
      Provider<BattlesRepository> battleRepoProvider,
      Provider<RxTransformer> rxTransformerProvider, Provider<SnsClock> clockProvider,
      Provider<LiveFlags> flagsProvider, Provider<SnsTracker> trackerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<FavoritesPushNagCardUseCase> favoritesPushNotificationsUseCaseProvider) {
    return new LiveFeedViewModel_Factory(configRepoProvider, snsProfileRepoProvider, battleRepoProvider, rxTransformerProvider, clockProvider, flagsProvider, trackerProvider, searchRepositoryProvider, favoritesPushNotificationsUseCaseProvider);
  }

  /**
   * The search repository goes to the constructor fourth, as the LiveFeedViewModel constructor
   * declares it.
   */
  public static LiveFeedViewModel newInstance(ConfigRepository configRepo,
      SnsProfileRepository snsProfileRepo, BattlesRepository battleRepo,
      RxTransformer rxTransformer, SnsClock clock, LiveFlags flags, SnsTracker tracker,
      SearchRepository searchRepository,
      FavoritesPushNagCardUseCase favoritesPushNotificationsUseCase) {
    // Traced: dependencies passed here as a, b, c, d, e, f, g, h, i reach the view model as a, b,
    // c, h, d, e, f, g, i.
    return new LiveFeedViewModel(configRepo, snsProfileRepo, battleRepo, searchRepository, rxTransformer, clock, flags, tracker, favoritesPushNotificationsUseCase);
  }

  /**
   * Adding or removing a dependency means changing the field, constructor, create, get and
   * newInstance together, and keeping the reorder inside newInstance.
   */
  @Override
  public LiveFeedViewModel get() {
    // All nine providers are queried before construction, in constructor order. If any of them
    // throws, no view model is built.
    return newInstance(configRepoProvider.get(), snsProfileRepoProvider.get(), battleRepoProvider.get(), rxTransformerProvider.get(), clockProvider.get(), flagsProvider.get(), trackerProvider.get(), searchRepositoryProvider.get(), favoritesPushNotificationsUseCaseProvider.get());
  }
}
