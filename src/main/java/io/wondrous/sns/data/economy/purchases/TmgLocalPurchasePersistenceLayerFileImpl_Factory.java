/*
 * Supplies file-backed persistence layers to Dagger. create stores a context provider, and get()
 * resolves it and hands the context to newInstance, which constructs the layer.
 */
package io.wondrous.sns.data.economy.purchases;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new file-backed persistence layer on the context the provider hands out.
 */
public final class TmgLocalPurchasePersistenceLayerFileImpl_Factory implements Factory<TmgLocalPurchasePersistenceLayerFileImpl> {
  /**
   * Queried once per get(), so each layer receives whatever context the provider returns at that
   * moment.
   */
  private final Provider<Context> appContextProvider;

  public TmgLocalPurchasePersistenceLayerFileImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TmgLocalPurchasePersistenceLayerFileImpl get() {
    return newInstance(appContextProvider.get());
  }

  public static TmgLocalPurchasePersistenceLayerFileImpl_Factory create(Provider<Context> appContextProvider) {
    return new TmgLocalPurchasePersistenceLayerFileImpl_Factory(appContextProvider);
  }

  /**
   * The only place the layer is constructed; get() delegates here.
   */
  public static TmgLocalPurchasePersistenceLayerFileImpl newInstance(Context appContext) {
    return new TmgLocalPurchasePersistenceLayerFileImpl(appContext);
  }
}
