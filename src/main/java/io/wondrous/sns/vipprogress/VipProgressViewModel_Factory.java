/*
 * Creates VipProgressViewModel instances from the same five dependencies that the settings-page
 * view model uses: ConfigRepository, InventoryRepository, UserVipTierUseCase, SnsClock and
 * ViewType. The providers are stored at construction or through create(). Each get() resolves all
 * five of them and forwards the values to newInstance, which invokes the constructor. This class
 * does not call the module method that takes a Fragment;
 * VipProgressPanelComponent_ProgressModule_ProvidesVipProgressViewModelFactory covers that path.
 */
package io.wondrous.sns.vipprogress;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.inventory.UserVipTierUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.wondrous.sns.util.SnsClock;

public final class VipProgressViewModel_Factory implements Factory<VipProgressViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<UserVipTierUseCase> userVipTierUseCaseProvider;

  private final Provider<SnsClock> clockProvider;

  /**
   * This ViewType comes from the surrounding graph, for example a module method such as
   * ProgressModule.provideVipViewType, so the view model's mode is chosen by the graph and not by
   * this class.
   */
  private final Provider<ViewType> viewTypeProvider;

  public VipProgressViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
      Provider<ViewType> viewTypeProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.userVipTierUseCaseProvider = userVipTierUseCaseProvider;
    this.clockProvider = clockProvider;
    this.viewTypeProvider = viewTypeProvider;
  }

  @Override
  public VipProgressViewModel get() {
    // Every provider is queried on each call, and a new VipProgressViewModel is constructed each
    // time; the argument order mirrors the newInstance signature.
    return newInstance(configRepositoryProvider.get(), inventoryRepositoryProvider.get(), userVipTierUseCaseProvider.get(), clockProvider.get(), viewTypeProvider.get());
  }

  public static VipProgressViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
      Provider<ViewType> viewTypeProvider) {
    return new VipProgressViewModel_Factory(configRepositoryProvider, inventoryRepositoryProvider, userVipTierUseCaseProvider, clockProvider, viewTypeProvider);
  }

  public static VipProgressViewModel newInstance(ConfigRepository configRepository,
      InventoryRepository inventoryRepository, UserVipTierUseCase userVipTierUseCase,
      SnsClock clock, ViewType viewType) {
    // Plain constructor call with no null checks, so any null a provider yields reaches the view
    // model unchanged.
    return new VipProgressViewModel(configRepository, inventoryRepository, userVipTierUseCase, clock, viewType);
  }
}
