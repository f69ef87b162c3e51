/*
 * Dagger factory that assembles a TmgApiComponent from an OkHttpClient, a TmgApiConfig,
 * AppCharacteristics, an SnsTracker and a TmgEconomyConfig. get() reads each provider left to
 * right and passes the results to the TMG API module's providesTmgApiComponent, rejecting a null
 * result. Its config inputs have the types that TmgApiConfigFactory, AppCharacteristicsFactory and
 * TmgEconomyConfigFactory produce, and its product is the type TmgApiFactoryFactory consumes.
 */
package com.belranix.android.di;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.api.tmg.di.TmgApiComponent;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiComponentFactory implements Factory {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TmgApiConfig> configProvider;

  /**
   * Supplies the AppCharacteristics value, the same type AppCharacteristicsFactory produces.
   */
  private final Provider<AppCharacteristics> appCharacteristicsProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<TmgEconomyConfig> economyConfigProvider;

  public TmgApiComponentFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<TmgApiConfig> configProvider,
      Provider<AppCharacteristics> appCharacteristicsProvider,
      Provider<SnsTracker> trackerProvider, Provider<TmgEconomyConfig> economyConfigProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.configProvider = configProvider;
    this.appCharacteristicsProvider = appCharacteristicsProvider;
    this.trackerProvider = trackerProvider;
    this.economyConfigProvider = economyConfigProvider;
  }

  @Override
  public TmgApiComponent get() {
    // Argument evaluation is left to right, so the OkHttpClient is obtained first and the economy
    // config last; if one provider throws, the later ones are not called.
    return provideTmgApiComponent(okHttpClientProvider.get(), configProvider.get(), appCharacteristicsProvider.get(), trackerProvider.get(), economyConfigProvider.get());
  }

  public static TmgApiComponentFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TmgApiConfig> configProvider,
      Provider<AppCharacteristics> appCharacteristicsProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<TmgEconomyConfig> economyConfigProvider) {
    return new TmgApiComponentFactory(okHttpClientProvider, configProvider, appCharacteristicsProvider, trackerProvider, economyConfigProvider);
  }

  public static TmgApiComponent provideTmgApiComponent(OkHttpClient okHttpClient,
      TmgApiConfig config, AppCharacteristics appCharacteristics, SnsTracker snsTracker,
      TmgEconomyConfig economyConfig) {
    return Preconditions.checkNotNull(TmgApiModule.Companion.providesTmgApiComponent(okHttpClient, config, appCharacteristics, snsTracker, economyConfig));
  }
}
