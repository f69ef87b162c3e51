/*
 * Builds TmgPushNotificationsRepository objects for Dagger from two providers, one for the
 * notifications API and one for the converter. get() asks both providers for a value on each call
 * and passes them to the constructor, so every call yields a new repository. Whether the API and
 * converter instances are shared depends on how those providers are bound.
 */
package io.wondrous.sns.data.push_notifications;

import io.wondrous.sns.api.tmg.notifications.TmgNotificationsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPushNotificationsRepository_Factory implements Factory<TmgPushNotificationsRepository> {
  private final Provider<TmgNotificationsApi> notificationsApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgPushNotificationsRepository_Factory(Provider<TmgNotificationsApi> notificationsApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.notificationsApiProvider = notificationsApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgPushNotificationsRepository get() {
    // Fetches the notifications API before the converter, in the constructor's argument order.
    return newInstance(notificationsApiProvider.get(), converterProvider.get());
  }

  public static TmgPushNotificationsRepository_Factory create(
      Provider<TmgNotificationsApi> notificationsApiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgPushNotificationsRepository_Factory(notificationsApiProvider, converterProvider);
  }

  /**
   * Lets callers build the repository directly from ready instances without going through
   * providers.
   */
  public static TmgPushNotificationsRepository newInstance(TmgNotificationsApi notificationsApi,
      TmgConverter converter) {
    return new TmgPushNotificationsRepository(notificationsApi, converter);
  }
}
