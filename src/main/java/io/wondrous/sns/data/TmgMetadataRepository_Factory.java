/*
 * Assembles the metadata repository from fifteen dependencies: API clients, storage objects, other
 * repositories, a Gson instance and a DAO. Each dependency is held behind its own Provider.
 * create() and the constructor only store those providers. get() asks all of them for a value on
 * each call and forwards the values to newInstance, which invokes the repository constructor.
 * Callers that already hold built objects can call newInstance directly and skip the providers.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;
import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.api.tmg.videofeatures.TmgVideoFeaturesApi;
import io.wondrous.sns.data.common.TmgProfileStorage;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import sns.data.db.subs.SubscriptionsDao;

import dagger.internal.Factory;

public final class TmgMetadataRepository_Factory implements Factory {
  /**
   * Each field holds a provider rather than the dependency itself, so no API client, storage or
   * repository is touched while this factory is being built.
   */
  private final Provider<TmgMetadataApi> metadataApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<LevelRepository> levelRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BroadcastMetricsStorage> broadcastMetricsStorageProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Both a profile repository and the lower-level profile storage below reach the metadata
   * repository, so profile data is available to it through two separate objects.
   */
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<TmgProfileStorage> profileStorageProvider;

  private final Provider<ChannelTokenManager> channelTokenManagerProvider;

  private final Provider<SubscriptionsDao> subscriptionsDaoProvider;

  /**
   * The same TmgUserApi type is also fed to the profile repository factory, so whichever binding
   * supplies it serves both repositories.
   */
  private final Provider<TmgUserApi> userApiProvider;

  /**
   * The providers are stored without being called or checked for null, so a null provider shows up
   * only later, as a NullPointerException thrown from get().
   */
  public TmgMetadataRepository_Factory(Provider<TmgMetadataApi> metadataApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider,
      Provider<ServerDelayManager> delayManagerProvider, Provider<TmgConverter> converterProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<BroadcastMetricsStorage> broadcastMetricsStorageProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<TmgProfileStorage> profileStorageProvider,
      Provider<ChannelTokenManager> channelTokenManagerProvider,
      Provider<SubscriptionsDao> subscriptionsDaoProvider, Provider<TmgUserApi> userApiProvider) {
    this.metadataApiProvider = metadataApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.videoFeaturesApiProvider = videoFeaturesApiProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.converterProvider = converterProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.broadcastMetricsStorageProvider = broadcastMetricsStorageProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profileStorageProvider = profileStorageProvider;
    this.channelTokenManagerProvider = channelTokenManagerProvider;
    this.subscriptionsDaoProvider = subscriptionsDaoProvider;
    this.userApiProvider = userApiProvider;
  }

  /**
   * Static entry point that takes the providers in exactly the constructor's order and wraps them
   * without any other work.
   */
  public static TmgMetadataRepository_Factory create(
      Provider<TmgMetadataApi> metadataApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<TmgVideoFeaturesApi> videoFeaturesApiProvider,
      Provider<ServerDelayManager> delayManagerProvider, Provider<TmgConverter> converterProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<BroadcastMetricsStorage> broadcastMetricsStorageProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<TmgProfileStorage> profileStorageProvider,
      Provider<ChannelTokenManager> channelTokenManagerProvider,
      Provider<SubscriptionsDao> subscriptionsDaoProvider, Provider<TmgUserApi> userApiProvider) {
    return new TmgMetadataRepository_Factory(metadataApiProvider, realtimeApiProvider, videoFeaturesApiProvider, delayManagerProvider, converterProvider, battlesRepositoryProvider, levelRepositoryProvider, gsonProvider, broadcastMetricsStorageProvider, configRepositoryProvider, profileRepositoryProvider, profileStorageProvider, channelTokenManagerProvider, subscriptionsDaoProvider, userApiProvider);
  }

  /**
   * The fifteen parameters carry fifteen different declared types in the order the repository
   * constructor expects, so mixing two of them up when calling this method directly is caught at
   * compile time.
   */
  public static TmgMetadataRepository newInstance(TmgMetadataApi metadataApi,
      TmgRealtimeApi realtimeApi, TmgVideoFeaturesApi videoFeaturesApi,
      ServerDelayManager delayManager, TmgConverter converter,
      BattlesRepository battlesRepository, LevelRepository levelRepository, Gson gson,
      BroadcastMetricsStorage broadcastMetricsStorage, ConfigRepository configRepository,
      SnsProfileRepository profileRepository, TmgProfileStorage profileStorage,
      ChannelTokenManager channelTokenManager, SubscriptionsDao subscriptionsDao,
      TmgUserApi userApi) {
    return new TmgMetadataRepository(metadataApi, realtimeApi, videoFeaturesApi, delayManager, converter, battlesRepository, levelRepository, gson, broadcastMetricsStorage, configRepository, profileRepository, profileStorage, channelTokenManager, subscriptionsDao, userApi);
  }

  @Override
  public TmgMetadataRepository get() {
    // All fifteen providers are asked on every call, left to right. If any one of them throws, no
    // repository is built and the exception propagates out of get(). Any values fetched before
    // that point are simply dropped.
    return newInstance(metadataApiProvider.get(), realtimeApiProvider.get(), videoFeaturesApiProvider.get(), delayManagerProvider.get(), converterProvider.get(), battlesRepositoryProvider.get(), levelRepositoryProvider.get(), gsonProvider.get(), broadcastMetricsStorageProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), profileStorageProvider.get(), channelTokenManagerProvider.get(), subscriptionsDaoProvider.get(), userApiProvider.get());
  }
}
