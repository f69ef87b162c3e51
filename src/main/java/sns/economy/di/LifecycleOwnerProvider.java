/*
 * A Dagger factory that supplies the application-wide LifecycleOwner from
 * TmgEconomyDataComponent.Providers, through one shared factory instance.
 */
package sns.economy.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleOwnerProvider implements Factory<LifecycleOwner> {

    // Lazily created singleton holder
    private static final class InstanceHolder {
        /**
         * The JVM creates this when InstanceHolder is first touched, so the singleton is built
         * lazily and thread-safely without locks.
         */
        private static final LifecycleOwnerProvider INSTANCE = new LifecycleOwnerProvider();

        static LifecycleOwnerProvider instance() {
            return INSTANCE;
        }
    }

    public static LifecycleOwnerProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static LifecycleOwner applicationLifecycleOwner() {
        // Throws NullPointerException if the providing method returns null.
        return Preconditions.checkNotNullFromProvides(TmgEconomyDataComponent.Providers.INSTANCE.providesApplicationLifecycleOwner());
    }

    @Override
    public LifecycleOwner get() {
        return applicationLifecycleOwner();
    }
}
