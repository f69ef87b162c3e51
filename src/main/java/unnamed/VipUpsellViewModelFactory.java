/*
 * Builds a VipUpsellViewModel from six dependencies: config and inventory repositories, the VIP
 * tier use case, a clock, the view type and a logger. These are the progress view model factory's
 * five plus the logger, which comes last. The constructor and create() only store the providers;
 * get() reads each once per call and passes the results, in declaration order, to the static
 * newInstance.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.inventory.UserVipTierUseCase;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.vip.data.VipViewType;
import sns.vip.upsell.VipUpsellViewModel;
import dagger.internal.Factory;
import io.wondrous.sns.util.SnsClock;

/**
 * Creates a new {@link VipUpsellViewModel} on each get().
 */
public final class VipUpsellViewModelFactory implements Factory<VipUpsellViewModel> {
    /**
     * Field order mirrors the view model constructor's parameter order, and get() reads the
     * providers in this order.
     */
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<InventoryRepository> inventoryRepositoryProvider;
    private final Provider<UserVipTierUseCase> userVipTierUseCaseProvider;
    private final Provider<SnsClock> clockProvider;
    private final Provider<VipViewType> viewTypeProvider;
    private final Provider<SnsLogger> loggerProvider;

    /**
     * Stores the providers without reading any, so building the factory does not touch the
     * repositories.
     */
    public VipUpsellViewModelFactory(Provider<ConfigRepository> configRepositoryProvider,
            Provider<InventoryRepository> inventoryRepositoryProvider,
            Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
            Provider<VipViewType> viewTypeProvider, Provider<SnsLogger> loggerProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.inventoryRepositoryProvider = inventoryRepositoryProvider;
        this.userVipTierUseCaseProvider = userVipTierUseCaseProvider;
        this.clockProvider = clockProvider;
        this.viewTypeProvider = viewTypeProvider;
        this.loggerProvider = loggerProvider;
    }

    public static VipUpsellViewModelFactory create(Provider<ConfigRepository> configRepositoryProvider,
            Provider<InventoryRepository> inventoryRepositoryProvider,
            Provider<UserVipTierUseCase> userVipTierUseCaseProvider, Provider<SnsClock> clockProvider,
            Provider<VipViewType> viewTypeProvider, Provider<SnsLogger> loggerProvider) {
        return new VipUpsellViewModelFactory(configRepositoryProvider, inventoryRepositoryProvider,
                userVipTierUseCaseProvider, clockProvider, viewTypeProvider, loggerProvider);
    }

    /**
     * Usable without providers by code that already holds all six values; it forwards them
     * unchanged, logger last.
     */
    public static VipUpsellViewModel newInstance(ConfigRepository configRepository, InventoryRepository inventoryRepository,
            UserVipTierUseCase userVipTierUseCase, SnsClock clock, VipViewType viewType, SnsLogger logger) {
        return new VipUpsellViewModel(configRepository, inventoryRepository, userVipTierUseCase, clock, viewType, logger);
    }

    /**
     * Returns a new view model on every call, after asking all six providers again; the logger is
     * read last.
     */
    @Override
    public VipUpsellViewModel get() {
        return newInstance(configRepositoryProvider.get(), inventoryRepositoryProvider.get(),
                userVipTierUseCaseProvider.get(), clockProvider.get(), viewTypeProvider.get(), loggerProvider.get());
    }
}
