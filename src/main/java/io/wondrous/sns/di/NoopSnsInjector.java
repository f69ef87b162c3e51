/*
 * Provides an injector that leaves its target untouched but can still be chained to a following
 * injector through InjectorChain.
 */
package io.wondrous.sns.di;

import androidx.annotation.NonNull;

import unnamed.InjectorChain;

public class NoopSnsInjector<T> implements SnsInjector<T> {
    @Override
    public void inject(@NonNull T target) {
        // do nothing
    }

    @Override
    public SnsInjector andThen(SnsInjector after) {
        return InjectorChain.chain(this, after);
    }
}
