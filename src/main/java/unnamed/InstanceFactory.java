package unnamed;

import dagger.Lazy;

/**
 * A provider that the generated code writes as a class of its own (it implements this and builds
 * the value in get()), and, through the static methods, a provider that always returns one
 * instance given to a component builder.
 */
public interface InstanceFactory<T> extends Factory<T> {

    static <T> InstanceFactory<T> create(T instance) {
        return new Instance<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    /** A builder value that may be left unset: get() then returns null. */
    static <T> InstanceFactory<T> createNullable(T instance) {
        return new Instance<>(instance);
    }

    static <T> InstanceFactory<T> of(T instance) {
        return create(instance);
    }

    static <T> InstanceFactory<T> ofNullable(T instance) {
        return createNullable(instance);
    }

    static <T> InstanceFactory<T> a(T instance) {
        return create(instance);
    }

    static <T> InstanceFactory<T> b(T instance) {
        return create(instance);
    }

    /** Returns the same instance on every get(). */
    final class Instance<T> implements InstanceFactory<T>, Lazy<T> {
        private final T instance;

        private Instance(T instance) {
            this.instance = instance;
        }

        @Override
        public T get() {
            return instance;
        }
    }
}
