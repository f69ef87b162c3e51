package sns.economy.di;

import android.content.Context;

import sns.plugins.SnsPluginRegistry;

import unnamed.Factory;
import unnamed.NonNullChecker;

public abstract class SnsPluginRegistryProvider implements Factory<SnsPluginRegistry> {

    public static SnsPluginRegistry providesPluginRegistry(Context context) {
        // A null registry from the module fails here instead of inside Economy.
        return NonNullChecker.requireNonNull(SnsEconomyModule.Companion.providesPluginRegistry(context));
    }
}
