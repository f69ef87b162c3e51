/*
 * Fetches the plugin registry for a Context from the SnsEconomyModule companion, and throws
 * NullPointerException if the result is null.
 */
package sns.economy.di;

import android.content.Context;

import sns.plugins.SnsPluginRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SnsPluginRegistryProvider implements Factory<SnsPluginRegistry> {

    public static SnsPluginRegistry providesPluginRegistry(Context context) {
        return Preconditions.checkNotNullFromProvides(SnsEconomyModule.Companion.providesPluginRegistry(context));
    }
}
