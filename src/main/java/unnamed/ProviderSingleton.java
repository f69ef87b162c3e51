/*
 * Offers one shared ObjectCreator whose create ignores the container and returns
 * InstanceHolder.obtain().
 */
package unnamed;

public final class ProviderSingleton implements ObjectCreator {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();

    private ProviderSingleton() {
    }

    @Override
    public final Object create(DependencyContainer container) {
        return InstanceHolder.obtain();
    }
}
