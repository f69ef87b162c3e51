/*
 * Dagger factory that creates a VipUpsellDialogUseCase from five injected dependencies: shared
 * preferences, a profile repository, a config repository, an inventory repository and a user VIP
 * tier use case. create and the constructor store one Provider per dependency. get asks every
 * Provider for a value on each call and passes the values to newInstance, which builds a new use
 * case each time.
 */
package unnamed;

import android.content.SharedPreferences;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.inventory.UserVipTierUseCase;

import javax.inject.Provider;

import sns.vip.upsell.VipUpsellDialogUseCase;
import dagger.internal.Factory;

public final class VipUpsellDialogUseCaseFactory implements Factory {
    private final Provider preferencesProvider;
    private final Provider repositoryProvider;
    private final Provider configRepositoryProvider;
    private final Provider inventoryRepositoryProvider;
    private final Provider userVipTierUseCaseProvider;

    public VipUpsellDialogUseCaseFactory(Provider preferencesProvider, Provider repositoryProvider, Provider configRepositoryProvider, Provider inventoryRepositoryProvider, Provider userVipTierUseCaseProvider) {
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.inventoryRepositoryProvider = inventoryRepositoryProvider;
        this.userVipTierUseCaseProvider = userVipTierUseCaseProvider;
    }

    public static VipUpsellDialogUseCaseFactory create(Provider preferencesProvider, Provider repositoryProvider, Provider configRepositoryProvider, Provider inventoryRepositoryProvider, Provider userVipTierUseCaseProvider) {
        return new VipUpsellDialogUseCaseFactory(preferencesProvider, repositoryProvider, configRepositoryProvider, inventoryRepositoryProvider, userVipTierUseCaseProvider);
    }

    /**
     * Can be called directly with ready values, bypassing the providers.
     */
    public static VipUpsellDialogUseCase newInstance(SharedPreferences sharedPreferences, SnsProfileRepository snsProfileRepository, ConfigRepository configRepository, InventoryRepository inventoryRepository, UserVipTierUseCase userVipTierUseCase) {
        return new VipUpsellDialogUseCase(sharedPreferences, snsProfileRepository, configRepository, inventoryRepository, userVipTierUseCase);
    }

    @Override
    public VipUpsellDialogUseCase get() {
        // Arguments are evaluated left to right, so the providers are queried in field order. Each
        // value is cast to its expected type, and a provider supplying another type fails with
        // ClassCastException before the use case is built.
        return newInstance((SharedPreferences) this.preferencesProvider.get(), (SnsProfileRepository) this.repositoryProvider.get(), (ConfigRepository) this.configRepositoryProvider.get(), (InventoryRepository) this.inventoryRepositoryProvider.get(), (UserVipTierUseCase) this.userVipTierUseCaseProvider.get());
    }
}
