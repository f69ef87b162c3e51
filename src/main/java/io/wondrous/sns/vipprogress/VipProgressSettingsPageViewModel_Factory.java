/*
 * Builds a VipProgressSettingsPageViewModel from five injected dependencies: config and inventory
 * repositories, the VIP tier use case, a clock and a ViewType. The constructor and create() only
 * store the providers, and nothing is resolved until get() runs. get() pulls one value from each
 * provider in field order and passes them to newInstance, which calls the view model constructor.
 * newInstance can also be called directly with ready values when no providers are involved.
 */
package io.wondrous.sns.vipprogress;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.inventory.UserVipTierUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.wondrous.sns.util.SnsClock;

public final class VipProgressSettingsPageViewModel_Factory implements Factory<VipProgressSettingsPageViewModel> {
  /**
   * Providers are kept instead of values so each dependency is looked up when get() runs; whether
   * that returns a shared or a fresh object depends on how the provider is bound.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<UserVipTierUseCase> userVipTierUseCaseProvider;

  private final Provider<SnsClock> clockProvider;

  /**
   * ViewType is injected like any other dependency, so the ViewType that reaches the view model is
   * whichever binding the enclosing graph supplies.
   */
  private final Provider<ViewType> viewTypeProvider;

  public VipProgressSettingsPageViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<UserVipTierUseCase> userVipTierUseCaseProvider,
      Provider<SnsClock> clockProvider,
      Provider<ViewType> viewTypeProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.userVipTierUseCaseProvider = userVipTierUseCaseProvider;
    this.clockProvider = clockProvider;
    this.viewTypeProvider = viewTypeProvider;
  }

  @Override
  public VipProgressSettingsPageViewModel get() {
    // The arguments must stay in the same order as the newInstance parameters, because several
    // providers are resolved here and passed by position. Each call builds a new view model, since
    // newInstance always uses new.
    return newInstance(configRepositoryProvider.get(), inventoryRepositoryProvider.get(), userVipTierUseCaseProvider.get(), clockProvider.get(), viewTypeProvider.get());
  }

  public static VipProgressSettingsPageViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
      Provider<ViewType> viewTypeProvider) {
    // Static entry point with the same arguments as the constructor, so callers need not reference
    // the constructor directly.
    return new VipProgressSettingsPageViewModel_Factory(configRepositoryProvider, inventoryRepositoryProvider, userVipTierUseCaseProvider, clockProvider, viewTypeProvider);
  }

  public static VipProgressSettingsPageViewModel newInstance(ConfigRepository configRepository,
      InventoryRepository inventoryRepository, UserVipTierUseCase userVipTierUseCase,
      SnsClock clock, ViewType viewType) {
    return new VipProgressSettingsPageViewModel(configRepository, inventoryRepository, userVipTierUseCase, clock, viewType);
  }
}
