/*
 * Declares a singleton-scoped component that hands out purchase use case builders; callers get its
 * Builder from newBuilder, give it a data component and a recharge feature, and then call build.
 */
package sns.purchase

import io.wondrous.sns.data.di.SnsDataComponent
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import sns.economy.RechargeFeature
import sns.experimental.SnsInternal

@Singleton
@SnsInternal
interface SnsPurchaseComponent {

    fun purchaseUseCaseBuilder(): SnsPurchaseUseCase.Builder

    interface Builder {

        fun dataComponent(dataComponent: SnsDataComponent): Builder
        fun economyManager(economyManager: RechargeFeature): Builder

        fun build(): SnsPurchaseComponent
    }

    companion object {
        @JvmStatic
        fun newBuilder(): SnsPurchaseComponent.Builder {
            // The Builder implementation comes from SnsPurchaseComponentFactory, not from this
            // interface.
            return SnsPurchaseComponentFactory.builder()
        }
    }
}
