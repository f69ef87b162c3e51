/*
 * Builds the promotion repository from a converter, promotion, onboarding and realtime API
 * clients, the config repository, a Gson instance and a SingleItemCache.Factory. The seven
 * providers are saved on construction and read only inside get(). get() passes their values to
 * newInstance, which calls the repository constructor with the arguments in the same order, so
 * every get() call creates a new repository.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi;
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.SingleItemCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPromotionRepository_Factory implements Factory {
  /**
   * The converter comes first in this factory's parameter lists, matching the repository
   * constructor's order even though the API clients follow it.
   */
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgPromotionApi> promotionApiProvider;

  private final Provider<TmgOnboardingApi> onboardingApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * A cache factory, not a cache, is injected, so the repository is handed the means to create its
   * own SingleItemCache objects.
   */
  private final Provider<SingleItemCache.Factory> cacheFactoryProvider;

  public TmgPromotionRepository_Factory(Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgPromotionApi> promotionApiProvider,
      Provider<TmgOnboardingApi> onboardingApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<SingleItemCache.Factory> cacheFactoryProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.promotionApiProvider = promotionApiProvider;
    this.onboardingApiProvider = onboardingApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  public static TmgPromotionRepository_Factory create(Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgPromotionApi> promotionApiProvider,
      Provider<TmgOnboardingApi> onboardingApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<Gson> gsonProvider,
      Provider<SingleItemCache.Factory> cacheFactoryProvider) {
    // Keeps the constructor's parameter order exactly, so providers passed by position line up
    // with the fields assigned in the constructor.
    return new TmgPromotionRepository_Factory(tmgConverterProvider, promotionApiProvider, onboardingApiProvider, realtimeApiProvider, configRepositoryProvider, gsonProvider, cacheFactoryProvider);
  }

  public static TmgPromotionRepository newInstance(TmgConverter tmgConverter,
      TmgPromotionApi promotionApi, TmgOnboardingApi onboardingApi, TmgRealtimeApi realtimeApi,
      ConfigRepository configRepository, Gson gson, SingleItemCache.Factory cacheFactory) {
    return new TmgPromotionRepository(tmgConverter, promotionApi, onboardingApi, realtimeApi, configRepository, gson, cacheFactory);
  }

  @Override
  public TmgPromotionRepository get() {
    // Each provider is asked once per call, left to right, and an exception from any of them ends
    // the call before the repository is built.
    return newInstance(tmgConverterProvider.get(), promotionApiProvider.get(), onboardingApiProvider.get(), realtimeApiProvider.get(), configRepositoryProvider.get(), gsonProvider.get(), cacheFactoryProvider.get());
  }
}
