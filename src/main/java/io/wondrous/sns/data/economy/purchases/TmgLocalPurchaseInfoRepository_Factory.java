/*
 * Supplies TmgLocalPurchaseInfoRepository instances to Dagger. create wraps a persistence
 * provider, and get() resolves that provider and passes the result to newInstance, which does the
 * actual construction.
 */
package io.wondrous.sns.data.economy.purchases;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new TmgLocalPurchaseInfoRepository on the persistence layer the provider
 * hands out (the component binds the file-backed one).
 */
public final class TmgLocalPurchaseInfoRepository_Factory implements Factory<TmgLocalPurchaseInfoRepository> {
  /**
   * This provider is resolved again on each get(), so whether repositories share one persistence
   * layer depends only on what the provider returns.
   */
  private final Provider<? extends TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider;

  public TmgLocalPurchaseInfoRepository_Factory(
      Provider<? extends TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider) {
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public TmgLocalPurchaseInfoRepository get() {
    return newInstance(persistenceProvider.get());
  }

  public static TmgLocalPurchaseInfoRepository_Factory create(
      Provider<? extends TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider) {
    return new TmgLocalPurchaseInfoRepository_Factory(persistenceProvider);
  }

  /**
   * Takes the persistence layer directly, with no provider; get() routes through here.
   */
  public static TmgLocalPurchaseInfoRepository newInstance(TmgLocalPurchaseInfoPersistenceLayer persistence) {
    return new TmgLocalPurchaseInfoRepository(persistence);
  }
}
