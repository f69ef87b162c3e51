/*
 * Dagger factory for UserVipTierUseCase over one InventoryRepository provider: create or the
 * constructor stores the provider, and get() resolves it and passes the repository to newInstance.
 */
package io.wondrous.sns.inventory;

import dagger.internal.Factory;

import io.wondrous.sns.data.InventoryRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new use case over the inventory repository the provider gives at that
 * moment.
 */
public final class UserVipTierUseCase_Factory implements Factory<UserVipTierUseCase> {
  private final Provider<InventoryRepository> inventoryProvider;

  public UserVipTierUseCase_Factory(Provider<InventoryRepository> inventoryProvider) {
    this.inventoryProvider = inventoryProvider;
  }

  @Override
  public UserVipTierUseCase get() {
    // The provider is queried on each call, not when the factory is built.
    return newInstance(inventoryProvider.get());
  }

  public static UserVipTierUseCase_Factory create(Provider<InventoryRepository> inventoryProvider) {
    return new UserVipTierUseCase_Factory(inventoryProvider);
  }

  public static UserVipTierUseCase newInstance(InventoryRepository inventory) {
    return new UserVipTierUseCase(inventory);
  }
}
