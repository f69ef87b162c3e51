package io.wondrous.sns.di;

/**
 * Injects the dependencies of a {@code T}. It has one abstract method, so a lambda makes one;
 * {@link #andThen(SnsInjector)} chains a second injector that runs on the same target after this
 * one.
 */
public interface SnsInjector<T> {

    void inject(T target);

    /**
     * Returns an injector that runs this injector and then {@code after}, on the same target.
     */
    default SnsInjector<T> andThen(SnsInjector<T> after) {
        return target -> {
            inject(target);
            after.inject(target);
        };
    }
}
