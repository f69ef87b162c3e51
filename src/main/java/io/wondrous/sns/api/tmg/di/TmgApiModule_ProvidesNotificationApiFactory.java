/*
 * Supplies a TmgNotificationsApi by handing a Retrofit from the provider to
 * TmgApiModule.providesNotificationApi and null-checking what it returns. The static create builds
 * the factory, and the static providesNotificationApi offers the same module call to code that
 * passes a Retrofit itself.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesNotificationApiFactory
    implements Factory<TmgNotificationsApi> {
  /**
   * Read on every get rather than at construction, so a Retrofit is not yet needed when the
   * factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesNotificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesNotificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesNotificationApiFactory(retrofitProvider);
  }

  public static TmgNotificationsApi providesNotificationApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesNotificationApi(retrofit));
  }

  @Override
  public TmgNotificationsApi get() {
    // No instance is cached, so repeated calls each go through the provider and the module.
    return providesNotificationApi(retrofitProvider.get());
  }
}
