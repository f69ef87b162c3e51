/*
 * Dagger component that builds the SnsEconomy entry point from an app Context and a default wallet
 * factory, using bindings from SnsEconomyModule; both builder inputs become injectable instances.
 */
package sns.economy.di

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.SnsWallet

@Component(
    modules = [
        SnsEconomyModule::class
    ]
)
abstract class SnsEconomyComponent {

    abstract fun snsEconomy(): SnsEconomy

    @Component.Builder
    interface Builder {
        
        /**
         * The Context is what the module uses to reach the plugin registry.
         */
        fun context(@BindsInstance context: Context): Builder

        fun defaultWalletFactory(@BindsInstance walletFactory: SnsWallet.Factory): Builder

        fun build(): SnsEconomyComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return SnsEconomyComponents.newBuilder()
        }
    }
}
