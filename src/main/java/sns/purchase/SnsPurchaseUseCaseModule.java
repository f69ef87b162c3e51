/*
 * Static provider that passes the four purchase dependencies to SnsPurchaseModule and returns the
 * purchase use case builder it makes.
 */
package sns.purchase;

import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.economy.SnsEconomy;

import sns.purchase.balance.SnsPurchaseBalanceUseCase;
import sns.purchase.recharge.SnsPurchaseRechargeNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SnsPurchaseUseCaseModule implements Factory {

    public static SnsPurchaseUseCase.Builder providePurchaseUseCaseBuilder(SnsEconomy economy, SnsPurchaseBalanceUseCase snsPurchaseBalanceUseCase, SnsPurchaseRechargeNavigator snsPurchaseRechargeNavigator, InventoryRepository inventoryRepository) {
        // A null result from the module throws here, so it surfaces in the provider rather than
        // later in the component.
        return Preconditions.checkNotNullFromProvides(SnsPurchaseModule.providesPurchaseUseCaseBuilder(economy, snsPurchaseBalanceUseCase, snsPurchaseRechargeNavigator, inventoryRepository));
    }
}
