/*
 * Dagger component that turns a data component and a recharge feature, passed through its builder,
 * into the host currency init extension. Its module supplies the SnsCurrency as a HostCurrency
 * built from the config repository and the economy manager.
 */
package sns.currency.host

import dagger.Component
import dagger.Provides
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.economy.SnsCurrency
import javax.inject.Singleton
import sns.economy.RechargeFeature

@Component(modules = [HostCurrencyComponent.Module::class])
abstract class HostCurrencyComponent {

    /**
     * Internal, so only code in this module can obtain the extension.
     */
    internal abstract fun hostCurrencyInitExtension(): HostCurrencyInitExtension

    @Component.Builder
    interface Builder {

        fun dataComponent(value: SnsDataComponent): Builder

        fun economyManager(value: RechargeFeature): Builder

        fun build(): HostCurrencyComponent
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach newBuilder directly on the class.
         */
        @JvmStatic
        fun newBuilder(): Builder = HostCurrencyComponentFactory.builder()
    }

    @dagger.Module
    object Module {

        @Singleton
        @Provides
        fun providesHostCurrency(
            configRepository: ConfigRepository,
            economyManager: RechargeFeature): SnsCurrency = HostCurrency(configRepository, economyManager)
    }
}
