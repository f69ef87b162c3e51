/*
 * Builds a VipProgressViewModel from five dependencies: config and inventory repositories, the VIP
 * tier use case, a clock and the view type. The constructor and create() only store the five
 * providers; get() reads each of them once, in that order, and passes the values to the static
 * newInstance, which forwards them unchanged and in the same order to the view model's
 * constructor.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.inventory.UserVipTierUseCase;

import javax.inject.Provider;

import sns.vip.data.VipViewType;
import sns.vip.progress.VipProgressViewModel;
import dagger.internal.Factory;
import io.wondrous.sns.util.SnsClock;

/**
 * Creates a new {@link VipProgressViewModel} on each get().
 */
public final class VipProgressViewModelFactory implements Factory<VipProgressViewModel> {
    /**
     * The providers are kept in the order the view model's constructor takes its arguments, which
     * is also the order get() reads them.
     */
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<InventoryRepository> inventoryRepositoryProvider;
    private final Provider<UserVipTierUseCase> userVipTierUseCaseProvider;
    private final Provider<SnsClock> clockProvider;
    private final Provider<VipViewType> viewTypeProvider;

    public VipProgressViewModelFactory(Provider<ConfigRepository> configRepositoryProvider,
            Provider<InventoryRepository> inventoryRepositoryProvider,
            Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
            Provider<VipViewType> viewTypeProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.inventoryRepositoryProvider = inventoryRepositoryProvider;
        this.userVipTierUseCaseProvider = userVipTierUseCaseProvider;
        this.clockProvider = clockProvider;
        this.viewTypeProvider = viewTypeProvider;
    }

    public static VipProgressViewModelFactory create(Provider<ConfigRepository> configRepositoryProvider,
            Provider<InventoryRepository> inventoryRepositoryProvider,
            Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
            Provider<VipViewType> viewTypeProvider) {
        return new VipProgressViewModelFactory(configRepositoryProvider, inventoryRepositoryProvider,
                userVipTierUseCaseProvider, clockProvider, viewTypeProvider);
    }

    /**
     * Lets a caller that already holds the values build the view model without providers; the
     * argument order must match the view model constructor exactly.
     */
    public static VipProgressViewModel newInstance(ConfigRepository configRepository, InventoryRepository inventoryRepository,
            UserVipTierUseCase userVipTierUseCase, SnsClock clock, VipViewType viewType) {
        return new VipProgressViewModel(configRepository, inventoryRepository, userVipTierUseCase, clock, viewType);
    }

    /**
     * Each call returns a new view model and asks every provider again rather than reusing earlier
     * values.
     */
    @Override
    public VipProgressViewModel get() {
        return newInstance(configRepositoryProvider.get(), inventoryRepositoryProvider.get(),
                userVipTierUseCaseProvider.get(), clockProvider.get(), viewTypeProvider.get());
    }
}
