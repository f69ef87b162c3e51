/*
 * Assembles TmgSubscriptionsRepository instances for Dagger from eleven dependencies: a
 * SubscriptionsDao, the user, subscriptions, profile and realtime APIs, a TmgConverter, Gson,
 * payment sale updates, and the config, inventory and payments repositories. The constructor only
 * stores one provider per dependency. Each get() resolves all eleven and forwards them, in a fixed
 * order, through newInstance to the repository constructor. The same parameter order runs through
 * the constructor, create, get() and newInstance, so adding or removing a dependency means
 * changing all four together.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.subscriptions.TmgSubscriptionsApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.data.payment.TmgPaymentSaleUpdates;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import sns.data.db.subs.SubscriptionsDao;

import dagger.internal.Factory;

public final class TmgSubscriptionsRepository_Factory implements Factory {
  /**
   * Data access object from the sns.data.db.subs package, injected alongside the remote APIs
   * below.
   */
  private final Provider<SubscriptionsDao> subscriptionsDaoProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgSubscriptionsApi> subscriptionsApiProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgProfileApi> profileApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  /**
   * Gson is resolved from its provider on each get(), so whether repositories share one Gson
   * instance rests on how that provider is bound.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<TmgPaymentSaleUpdates> paymentSaleUpdatesProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  /**
   * Only assigns fields and calls no provider, so no dependency is created when the factory itself
   * is built.
   */
  public TmgSubscriptionsRepository_Factory(
      Provider<SubscriptionsDao> subscriptionsDaoProvider,
      Provider<TmgUserApi> userApiProvider,
      Provider<TmgSubscriptionsApi> subscriptionsApiProvider,
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider,
      Provider<TmgPaymentSaleUpdates> paymentSaleUpdatesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.subscriptionsDaoProvider = subscriptionsDaoProvider;
    this.userApiProvider = userApiProvider;
    this.subscriptionsApiProvider = subscriptionsApiProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.profileApiProvider = profileApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.gsonProvider = gsonProvider;
    this.paymentSaleUpdatesProvider = paymentSaleUpdatesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  /**
   * Queries the providers left to right in declared order, from subscriptionsDaoProvider to
   * paymentsRepositoryProvider. A provider that throws ends the call, and no repository is
   * created.
   */
  @Override
  public TmgSubscriptionsRepository get() {
    return newInstance(subscriptionsDaoProvider.get(), userApiProvider.get(), subscriptionsApiProvider.get(), tmgConverterProvider.get(), profileApiProvider.get(), realtimeApiProvider.get(), gsonProvider.get(), paymentSaleUpdatesProvider.get(), configRepositoryProvider.get(), inventoryRepositoryProvider.get(), paymentsRepositoryProvider.get());
  }

  public static TmgSubscriptionsRepository_Factory create(
      Provider<SubscriptionsDao> subscriptionsDaoProvider,
      Provider<TmgUserApi> userApiProvider,
      Provider<TmgSubscriptionsApi> subscriptionsApiProvider,
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgProfileApi> profileApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider,
      Provider<TmgPaymentSaleUpdates> paymentSaleUpdatesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new TmgSubscriptionsRepository_Factory(subscriptionsDaoProvider, userApiProvider, subscriptionsApiProvider, tmgConverterProvider, profileApiProvider, realtimeApiProvider, gsonProvider, paymentSaleUpdatesProvider, configRepositoryProvider, inventoryRepositoryProvider, paymentsRepositoryProvider);
  }

  /**
   * Parameters map one to one, in order, onto the repository constructor, so callers that already
   * hold all eleven values can build a repository without providers.
   */
  public static TmgSubscriptionsRepository newInstance(SubscriptionsDao subscriptionsDao,
      TmgUserApi userApi, TmgSubscriptionsApi subscriptionsApi, TmgConverter tmgConverter,
      TmgProfileApi profileApi, TmgRealtimeApi realtimeApi, Gson gson,
      TmgPaymentSaleUpdates paymentSaleUpdates, ConfigRepository configRepository,
      InventoryRepository inventoryRepository, PaymentsRepository paymentsRepository) {
    return new TmgSubscriptionsRepository(subscriptionsDao, userApi, subscriptionsApi, tmgConverter, profileApi, realtimeApi, gson, paymentSaleUpdates, configRepository, inventoryRepository, paymentsRepository);
  }
}
