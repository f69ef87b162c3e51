/*
 * Supplies a TmgPromotionApi by taking a Retrofit from the held provider and passing it to
 * TmgApiModule.providesTmgPromotionApi. The static create method builds the factory from a
 * provider, the static providesTmgPromotionApi serves callers that already hold a Retrofit, and
 * get joins the two by reading the provider first.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgPromotionApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgPromotionApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesTmgPromotionApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgPromotionApiFactory(retrofitProvider);
  }

  /**
   * A null from the module method is turned into an exception by checkNotNull rather than
   * returned.
   */
  public static TmgPromotionApi providesTmgPromotionApi(Retrofit retrofit) {
    return (TmgPromotionApi) Preconditions.checkNotNull(TmgApiModule.providesTmgPromotionApi(retrofit));
  }

  @Override
  public TmgPromotionApi get() {
    return providesTmgPromotionApi(retrofitProvider.get());
  }
}
