/*
 * Binds Economy as the SnsEconomy implementation and provides the plugin registry obtained from
 * the injected Context.
 */
package sns.economy.di

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.wondrous.sns.economy.SnsEconomy
import sns.economy.Economy
import sns.plugins.SnsPluginRegistry
import sns.plugins.requirePluginRegistry

@Module
abstract class SnsEconomyModule {

    @Binds
    abstract fun bindsEconomy(economy: Economy): SnsEconomy

    @Module
    companion object {
        
        @Provides
        fun providesPluginRegistry(context: Context): SnsPluginRegistry {
            // The registry comes from the Context supplied to the component builder.
            return context.requirePluginRegistry()
        }
    }
}
