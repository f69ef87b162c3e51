package unnamed;

import dagger.internal.Factory;

/**
 * Stateless factory whose create ignores the container and returns InstanceHolder.obtain().
 */
public final class ProviderSingleton implements Factory {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();

    private ProviderSingleton() {
    }

    @Override
    public final Object create(DependencyContainer container) {
        return InstanceHolder.obtain();
    }
}
