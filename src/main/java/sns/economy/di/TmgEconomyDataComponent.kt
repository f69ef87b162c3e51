/*
 * Singleton-scoped Dagger component that exposes a SnsWallet.Factory implemented by
 * TmgWalletFactory. Callers must supply the API and config libraries through the builder before
 * build(). Those libraries and the process lifecycle owner are the instances this component makes
 * injectable into the factory's dependencies. The resulting factory is of the type
 * SnsEconomyComponent accepts as its default wallet factory.
 */
package sns.economy.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.selvetor.config.TmgConfigLibrary
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.economy.SnsWallet
import javax.inject.Singleton
import sns.economy.TmgWalletFactory

@Singleton
@Component(
    modules = [
        TmgEconomyDataComponent.Binders::class,
        TmgEconomyDataComponent.Providers::class
    ]
)
abstract class TmgEconomyDataComponent {

    abstract fun tmgWalletFactory(): SnsWallet.Factory

    @Module
    interface Binders {

        @Binds
        fun bindsWalletFactory(factory: TmgWalletFactory): SnsWallet.Factory
    }

    @Module
    object Providers {

        @Provides
        fun providesApplicationLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()
    }

    @Component.Builder
    interface Builder {

        fun apiLibrary(@BindsInstance apiLibrary: TmgApiLibrary): Builder

        fun configLibrary(@BindsInstance configLibrary: TmgConfigLibrary): Builder

        fun build(): TmgEconomyDataComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return TmgEconomyDataComponents.newBuilder()
        }
    }
}
