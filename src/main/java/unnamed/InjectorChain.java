package unnamed;

import io.wondrous.sns.di.SnsInjector;
import dagger.internal.Preconditions;

/**
 * Joins two injectors into one that runs the first and then the second on the same target: the
 * {@code andThen} of the generated fragment injectors.
 */
public final class InjectorChain {

    private InjectorChain() {
    }

    @SuppressWarnings("unchecked")
    public static <T> SnsInjector<T> chain(SnsInjector<T> first, SnsInjector<T> second) {
        Preconditions.checkNotNull(second, "next injector");
        return target -> {
            first.inject(target);
            second.inject(target);
        };
    }

    public static <T> SnsInjector<T> combine(SnsInjector<T> first, SnsInjector<T> second) {
        return chain(first, second);
    }

    public static <T> SnsInjector<T> andThen(SnsInjector<T> first, SnsInjector<T> second) {
        return chain(first, second);
    }

    public static <T> SnsInjector<T> join(SnsInjector<T> first, SnsInjector<T> second) {
        return chain(first, second);
    }

    public static <T> SnsInjector<T> of(SnsInjector<T> first, SnsInjector<T> second) {
        return chain(first, second);
    }
}
