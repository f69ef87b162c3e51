/*
 * Builds the payments repository from a payments API client, the economy object, a converter,
 * configuration, a product image size value, a cache-invalidation helper, a LifecycleOwner, a
 * sale-updates source and the inventory repository. The factory only stores the nine providers.
 * get() asks every provider for a value and passes the results to newInstance, which forwards them
 * unchanged, in the same order, to the repository constructor. Each get() call therefore produces
 * a new repository object.
 */
package io.wondrous.sns.data;

import androidx.lifecycle.LifecycleOwner;

import io.wondrous.sns.api.tmg.economy.model.TmgProductImageSize;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.data.economy.TmgPaymentProductsCacheInvalidation;
import io.wondrous.sns.data.payment.TmgPaymentSaleUpdates;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgPaymentsRepository_Factory implements Factory {
  private final Provider<TmgPaymentsApi> paymentsApiProvider;

  private final Provider<SnsEconomy> snsEconomyProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ConfigRepository> configProvider;

  /**
   * The image size is injected as a ready value rather than computed here, so the size the
   * repository works with is whatever the bound provider returns.
   */
  private final Provider<TmgProductImageSize> imageSizeProvider;

  private final Provider<TmgPaymentProductsCacheInvalidation> invalidationProvider;

  /**
   * Whatever LifecycleOwner this provider returns is handed to the repository under the name
   * applicationLifecycle.
   */
  private final Provider<LifecycleOwner> applicationLifecycleProvider;

  private final Provider<TmgPaymentSaleUpdates> paymentSaleUpdatesProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  /**
   * Stores the nine providers without calling them, so any dependency whose construction is costly
   * is not created until get() runs.
   */
  public TmgPaymentsRepository_Factory(Provider<TmgPaymentsApi> paymentsApiProvider,
      Provider<SnsEconomy> snsEconomyProvider, Provider<TmgConverter> converterProvider,
      Provider<ConfigRepository> configProvider, Provider<TmgProductImageSize> imageSizeProvider,
      Provider<TmgPaymentProductsCacheInvalidation> invalidationProvider,
      Provider<LifecycleOwner> applicationLifecycleProvider,
      Provider<TmgPaymentSaleUpdates> paymentSaleUpdatesProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider) {
    this.paymentsApiProvider = paymentsApiProvider;
    this.snsEconomyProvider = snsEconomyProvider;
    this.converterProvider = converterProvider;
    this.configProvider = configProvider;
    this.imageSizeProvider = imageSizeProvider;
    this.invalidationProvider = invalidationProvider;
    this.applicationLifecycleProvider = applicationLifecycleProvider;
    this.paymentSaleUpdatesProvider = paymentSaleUpdatesProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
  }

  public static TmgPaymentsRepository_Factory create(
      Provider<TmgPaymentsApi> paymentsApiProvider, Provider<SnsEconomy> snsEconomyProvider,
      Provider<TmgConverter> converterProvider, Provider<ConfigRepository> configProvider,
      Provider<TmgProductImageSize> imageSizeProvider,
      Provider<TmgPaymentProductsCacheInvalidation> invalidationProvider,
      Provider<LifecycleOwner> applicationLifecycleProvider,
      Provider<TmgPaymentSaleUpdates> paymentSaleUpdatesProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider) {
    return new TmgPaymentsRepository_Factory(paymentsApiProvider, snsEconomyProvider, converterProvider, configProvider, imageSizeProvider, invalidationProvider, applicationLifecycleProvider, paymentSaleUpdatesProvider, inventoryRepositoryProvider);
  }

  /**
   * The parameter list mirrors the repository constructor one for one. A caller that already has
   * the nine objects, such as a test, can build the repository here without creating any
   * providers.
   */
  public static TmgPaymentsRepository newInstance(TmgPaymentsApi api, SnsEconomy economy,
      TmgConverter converter, ConfigRepository config, TmgProductImageSize imageSize,
      TmgPaymentProductsCacheInvalidation invalidation, LifecycleOwner applicationLifecycle,
      TmgPaymentSaleUpdates paymentSaleUpdates,
      InventoryRepository inventoryRepository) {
    return new TmgPaymentsRepository(api, economy, converter, config, imageSize, invalidation, applicationLifecycle, paymentSaleUpdates, inventoryRepository);
  }

  @Override
  public TmgPaymentsRepository get() {
    // The providers are queried left to right on each call. An exception from any provider aborts
    // the call before the repository constructor runs.
    return newInstance(paymentsApiProvider.get(), snsEconomyProvider.get(), converterProvider.get(), configProvider.get(), imageSizeProvider.get(), invalidationProvider.get(), applicationLifecycleProvider.get(), paymentSaleUpdatesProvider.get(), inventoryRepositoryProvider.get());
  }
}
