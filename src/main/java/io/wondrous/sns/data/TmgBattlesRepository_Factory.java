/*
 * Assembles TmgBattlesRepository instances for Dagger from ten providers kept in final fields.
 * Each get() resolves every provider once, in the fixed order the repository constructor expects,
 * and passes the results to newInstance. The create method mirrors the constructor. Because the
 * arguments are positional, the order of the fields, the constructor parameters and the
 * newInstance parameters must stay aligned with the TmgBattlesRepository constructor.
 */
package io.wondrous.sns.data;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.data.economy.TmgGiftsManager;
import io.wondrous.sns.data.events.EventsRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgBattlesRepository_Factory implements Factory {
  private final Provider<TmgBattlesApi> battlesApiProvider;

  /**
   * Supplies a TimedCache.Factory rather than a ready cache, so the repository receives a factory
   * object instead of a single cache instance.
   */
  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<SnsEconomy> economyProvider;

  private final Provider<TmgGiftsManager> giftsManagerProvider;

  /**
   * ChannelTokenManager comes from the com.meetme.broadcast package, outside io.wondrous.sns, and
   * is injected alongside the sns collaborators.
   */
  private final Provider<ChannelTokenManager> tokenManagerProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until get().
   */
  public TmgBattlesRepository_Factory(Provider<TmgBattlesApi> battlesApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider, Provider<TmgConverter> converterProvider,
      Provider<ServerDelayManager> delayManagerProvider, Provider<SnsEconomy> economyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider,
      Provider<ChannelTokenManager> tokenManagerProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.battlesApiProvider = battlesApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.converterProvider = converterProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.economyProvider = economyProvider;
    this.giftsManagerProvider = giftsManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public TmgBattlesRepository get() {
    // All ten provider get() calls happen before the TmgBattlesRepository constructor runs. An
    // exception from any provider therefore prevents construction, and the providers after the
    // failing one are not called.
    return newInstance(battlesApiProvider.get(), cacheFactoryProvider.get(), converterProvider.get(), delayManagerProvider.get(), economyProvider.get(), giftsManagerProvider.get(), tokenManagerProvider.get(), eventsRepositoryProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static TmgBattlesRepository_Factory create(Provider<TmgBattlesApi> battlesApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider, Provider<TmgConverter> converterProvider,
      Provider<ServerDelayManager> delayManagerProvider, Provider<SnsEconomy> economyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider,
      Provider<ChannelTokenManager> tokenManagerProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new TmgBattlesRepository_Factory(battlesApiProvider, cacheFactoryProvider, converterProvider, delayManagerProvider, economyProvider, giftsManagerProvider, tokenManagerProvider, eventsRepositoryProvider, configRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Neighbouring parameter types such as EventsRepository, ConfigRepository and
   * SnsProfileRepository are distinct, so swapping two of them fails to compile. Keep this
   * signature matching the constructor whenever either one changes.
   */
  public static TmgBattlesRepository newInstance(TmgBattlesApi battlesApi,
      TimedCache.Factory cacheFactory, TmgConverter converter, ServerDelayManager delayManager,
      SnsEconomy economy, TmgGiftsManager giftsManager, ChannelTokenManager tokenManager,
      EventsRepository eventsRepository, ConfigRepository configRepository,
      SnsProfileRepository profileRepository) {
    return new TmgBattlesRepository(battlesApi, cacheFactory, converter, delayManager, economy, giftsManager, tokenManager, eventsRepository, configRepository, profileRepository);
  }
}
