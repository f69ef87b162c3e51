/*
 * Provides a new SnsPurchaseUseCase.Builder filled with the economy, the balance use case, the
 * recharge navigator and the inventory repository. Callers must still set a transaction use case
 * on it before build, and may add recharge params.
 */
package sns.purchase

import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.economy.SnsEconomy
import kotlin.jvm.JvmStatic
import sns.experimental.SnsInternal
import sns.purchase.balance.SnsPurchaseBalanceUseCase
import sns.purchase.recharge.SnsPurchaseRechargeNavigator

@SnsInternal
internal object SnsPurchaseModule {

    @JvmStatic
    fun providesPurchaseUseCaseBuilder(
           economy: SnsEconomy,
           balanceUseCase: SnsPurchaseBalanceUseCase,
           rechargeUseCase: SnsPurchaseRechargeNavigator,
           inventoryRepository: InventoryRepository
    ): SnsPurchaseUseCase.Builder {
        return SnsPurchaseUseCase.Builder(economy, balanceUseCase, rechargeUseCase, inventoryRepository)
    }
}
