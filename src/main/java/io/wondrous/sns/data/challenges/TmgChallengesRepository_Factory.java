/*
 * Builds TmgChallengesRepository objects from seven dependencies, each held as a provider.
 * create() stores the providers in a new factory. get() asks every provider for a value at that
 * moment and hands the values to newInstance(), which calls the repository constructor. Nothing is
 * cached, so each get() returns a new repository and asks each provider again.
 */
package io.wondrous.sns.data.challenges;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi;
import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgChallengesRepository_Factory implements Factory {
  private final Provider<TmgChallengesApi> challengesApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<TmgOnboardingApi> onboardingApiProvider;

  private final Provider<SnsEconomy> snsEconomyProvider;

  /**
   * The constructor only stores the providers and calls none of them, so a dependency is not
   * resolved until the first get().
   */
  public TmgChallengesRepository_Factory(Provider<TmgChallengesApi> challengesApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<TmgConverter> tmgConverterProvider,
      Provider<ConfigRepository> configRepoProvider, Provider<Gson> gsonProvider,
      Provider<TmgOnboardingApi> onboardingApiProvider,
      Provider<SnsEconomy> snsEconomyProvider) {
    this.challengesApiProvider = challengesApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.configRepoProvider = configRepoProvider;
    this.gsonProvider = gsonProvider;
    this.onboardingApiProvider = onboardingApiProvider;
    this.snsEconomyProvider = snsEconomyProvider;
  }

  @Override
  public TmgChallengesRepository get() {
    // The providers are called left to right in the same order as the constructor's parameters.
    // Adding, removing or reordering a dependency means changing the fields, this call, create()
    // and newInstance() together so that the arguments still line up by position.
    return newInstance(challengesApiProvider.get(), realtimeApiProvider.get(), tmgConverterProvider.get(), configRepoProvider.get(), gsonProvider.get(), onboardingApiProvider.get(), snsEconomyProvider.get());
  }

  public static TmgChallengesRepository_Factory create(
      Provider<TmgChallengesApi> challengesApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<TmgConverter> tmgConverterProvider,
      Provider<ConfigRepository> configRepoProvider, Provider<Gson> gsonProvider,
      Provider<TmgOnboardingApi> onboardingApiProvider,
      Provider<SnsEconomy> snsEconomyProvider) {
    return new TmgChallengesRepository_Factory(challengesApiProvider, realtimeApiProvider, tmgConverterProvider, configRepoProvider, gsonProvider, onboardingApiProvider, snsEconomyProvider);
  }

  /**
   * Callers that already hold the dependencies can use this to skip the providers. The order of
   * the arguments has to match the TmgChallengesRepository constructor.
   */
  public static TmgChallengesRepository newInstance(TmgChallengesApi challengesApi,
      TmgRealtimeApi realtimeApi, TmgConverter tmgConverter, ConfigRepository configRepo,
      Gson gson, TmgOnboardingApi onboardingApi, SnsEconomy snsEconomy) {
    return new TmgChallengesRepository(challengesApi, realtimeApi, tmgConverter, configRepo, gson, onboardingApi, snsEconomy);
  }
}
