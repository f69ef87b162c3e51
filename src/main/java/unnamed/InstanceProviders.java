package unnamed;

import javax.inject.Provider;

/**
 * Providers of an instance that a component builder was given.
 */
public final class InstanceProviders {

    private InstanceProviders() {
    }

    public static <T> Provider<T> of(T instance) {
        return InstanceFactory.create(instance);
    }

    public static <T> Provider<T> ofNullable(T instance) {
        return InstanceFactory.createNullable(instance);
    }
}
