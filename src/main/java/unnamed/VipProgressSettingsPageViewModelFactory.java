/*
 * Dagger factory for VipProgressSettingsPageViewModel. It holds five untyped providers, and each
 * get() call takes one value from each in constructor order, casts them and passes them to
 * newInstance, so every call builds a new view model. newInstance can also be called directly with
 * ready values, skipping the providers. create does the same as the constructor.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.inventory.UserVipTierUseCase;

import javax.inject.Provider;

import sns.vip.data.VipViewType;
import sns.vip.settings.VipProgressSettingsPageViewModel;
import dagger.internal.Factory;
import io.wondrous.sns.util.SnsClock;

public final class VipProgressSettingsPageViewModelFactory implements Factory {

    private final Provider configRepositoryProvider; 
    private final Provider inventoryRepositoryProvider;
    private final Provider vipTierUseCaseProvider; 
    private final Provider settingsProvider; 
    /**
     * settingsProvider supplies the SnsClock argument, not a settings object.
     */
    private final Provider viewTypeProvider;

    /**
     * The argument order sets which provider feeds which view model parameter: the fourth is used
     * as the clock and the fifth as the view type.
     */
    public VipProgressSettingsPageViewModelFactory(Provider configRepositoryProvider,
                                                   Provider inventoryRepositoryProvider,
                                                   Provider vipTierUseCaseProvider, 
                                                   Provider settingsProvider,
                                                   Provider viewTypeProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.inventoryRepositoryProvider = inventoryRepositoryProvider;
        this.vipTierUseCaseProvider = vipTierUseCaseProvider;
        this.settingsProvider = settingsProvider;
        this.viewTypeProvider = viewTypeProvider;
    }

    public static VipProgressSettingsPageViewModelFactory create(Provider configRepositoryProvider,
                                                                 Provider inventoryRepositoryProvider,
                                                                 Provider vipTierUseCaseProvider, 
                                                                 Provider settingsProvider,
                                                                 Provider viewTypeProvider) {
        return new VipProgressSettingsPageViewModelFactory(configRepositoryProvider, inventoryRepositoryProvider, vipTierUseCaseProvider, settingsProvider, viewTypeProvider);
    }

    /**
     * Passes its five arguments straight to the view model constructor in the same order.
     */
    public static VipProgressSettingsPageViewModel newInstance(ConfigRepository configRepository,
                                                               InventoryRepository inventoryRepository,
                                                               UserVipTierUseCase vipTierUseCase, 
                                                               SnsClock clock, 
                                                               VipViewType viewType) {
        return new VipProgressSettingsPageViewModel(configRepository, inventoryRepository, vipTierUseCase, clock, viewType);
    }

	@Override
	public VipProgressSettingsPageViewModel get() {
		// Providers are asked in the order config, inventory, VIP tier, clock, view type. A
		// provider that yields the wrong type fails at its cast with ClassCastException before the
		// view model is made.
		return newInstance((ConfigRepository) configRepositoryProvider.get(), (InventoryRepository) inventoryRepositoryProvider.get(), (UserVipTierUseCase) vipTierUseCaseProvider.get(), (SnsClock) settingsProvider.get(), (VipViewType) viewTypeProvider.get());
	}
}
