/*
 * Produces the polls repository from a polls API client, a converter, a configuration object of
 * type LegacyHostAppConfig and the economy object. The four providers are stored on construction
 * and queried only when get() runs. get() hands their values to newInstance, so each call yields a
 * new repository object.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.polls.TmgPollsApi;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPollsRepository_Factory implements Factory {
  private final Provider<TmgPollsApi> pollsApiProvider;

  private final Provider<TmgConverter> converterProvider;

  /**
   * Unlike most repositories here, which take a ConfigRepository, this one receives its settings
   * as a LegacyHostAppConfig.
   */
  private final Provider<LegacyHostAppConfig> configProvider;

  private final Provider<SnsEconomy> snsEconomyProvider;

  public TmgPollsRepository_Factory(Provider<TmgPollsApi> pollsApiProvider,
      Provider<TmgConverter> converterProvider, Provider<LegacyHostAppConfig> configProvider,
      Provider<SnsEconomy> snsEconomyProvider) {
    this.pollsApiProvider = pollsApiProvider;
    this.converterProvider = converterProvider;
    this.configProvider = configProvider;
    this.snsEconomyProvider = snsEconomyProvider;
  }

  public static TmgPollsRepository_Factory create(Provider<TmgPollsApi> pollsApiProvider,
      Provider<TmgConverter> converterProvider, Provider<LegacyHostAppConfig> configProvider,
      Provider<SnsEconomy> snsEconomyProvider) {
    return new TmgPollsRepository_Factory(pollsApiProvider, converterProvider, configProvider, snsEconomyProvider);
  }

  public static TmgPollsRepository newInstance(TmgPollsApi api, TmgConverter converter,
      LegacyHostAppConfig config, SnsEconomy snsEconomy) {
    return new TmgPollsRepository(api, converter, config, snsEconomy);
  }

  @Override
  public TmgPollsRepository get() {
    // The four providers are queried left to right in constructor order, and an exception from any
    // of them propagates out of get().
    return newInstance(pollsApiProvider.get(), converterProvider.get(), configProvider.get(), snsEconomyProvider.get());
  }
}
