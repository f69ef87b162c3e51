/*
 * Supplies the UserAgentInterceptor by reading an AppCharacteristics value from its provider and
 * passing it to TmgApiModule.providesTmgUserAgentInterceptor. Unlike the API factories beside it,
 * this one takes no Retrofit or Gson, so the only input it needs is the app characteristics.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.internal.UserAgentInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgUserAgentInterceptorFactory implements Factory {
  /**
   * Read once per get call and never cached here.
   */
  private final Provider<AppCharacteristics> appCharacteristicsProvider;

  public TmgApiModule_ProvidesTmgUserAgentInterceptorFactory(
    Provider<AppCharacteristics> appCharacteristicsProvider) {
    this.appCharacteristicsProvider = appCharacteristicsProvider;
  }

  public static TmgApiModule_ProvidesTmgUserAgentInterceptorFactory create(
    Provider<AppCharacteristics> appCharacteristicsProvider) {
    return new TmgApiModule_ProvidesTmgUserAgentInterceptorFactory(appCharacteristicsProvider);
  }

  /**
   * The module result passes through Preconditions.checkNotNull before the cast back to
   * UserAgentInterceptor.
   */
  public static UserAgentInterceptor providesTmgUserAgentInterceptor(
    AppCharacteristics appCharacteristics) {
    return (UserAgentInterceptor) Preconditions.checkNotNull(TmgApiModule.providesTmgUserAgentInterceptor(appCharacteristics));
  }

  @Override
  public UserAgentInterceptor get() {
    // The provider is asked again on each call, so whatever it returns at that moment is what the
    // next interceptor is built from.
    return providesTmgUserAgentInterceptor(appCharacteristicsProvider.get());
  }
}
