/*
 * Builds a BroadcastRepository by taking a ParseConverter, a ParseBroadcastApi, a
 * BroadcastMetricsStorage and a ChannelTokenManager from four Providers and passing them to
 * ParseDataModule.providesBroadcastRepository. The providers are stored by the constructor or by
 * the static create method. They are called only when get() runs, so nothing is resolved until a
 * repository is requested. Each get() reads every provider again and calls the module method
 * again, so any reuse of a repository depends on the providers and the code that holds this
 * factory.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesBroadcastRepositoryFactory implements Factory {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseBroadcastApi> broadcastApiProvider;

  private final Provider<BroadcastMetricsStorage> metricsStorageProvider;

  private final Provider<ChannelTokenManager> managerProvider;

  public ParseDataModule_ProvidesBroadcastRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseBroadcastApi> broadcastApiProvider,
      Provider<BroadcastMetricsStorage> metricsStorageProvider,
      Provider<ChannelTokenManager> managerProvider) {
    this.converterProvider = converterProvider;
    this.broadcastApiProvider = broadcastApiProvider;
    this.metricsStorageProvider = metricsStorageProvider;
    this.managerProvider = managerProvider;
  }

  public static BroadcastRepository providesBroadcastRepository(
      ParseConverter converter,
      ParseBroadcastApi api,
      BroadcastMetricsStorage storage,
      ChannelTokenManager manager) {
    // The module's result goes through Preconditions.checkNotNull before the cast. Callers that
    // already hold the four values can call this static method directly.
    return (BroadcastRepository) Preconditions.checkNotNull(
        ParseDataModule.providesBroadcastRepository(converter, api, storage, manager));
  }

  @Override
  public BroadcastRepository get() {
    return providesBroadcastRepository(
        converterProvider.get(),
        broadcastApiProvider.get(),
        metricsStorageProvider.get(),
        managerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It takes the providers in the same order as
   * the parameters of providesBroadcastRepository.
   */
  public static ParseDataModule_ProvidesBroadcastRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseBroadcastApi> broadcastApiProvider,
      Provider<BroadcastMetricsStorage> metricsStorageProvider,
      Provider<ChannelTokenManager> managerProvider) {
    return new ParseDataModule_ProvidesBroadcastRepositoryFactory(
        converterProvider, broadcastApiProvider, metricsStorageProvider, managerProvider);
  }
}
