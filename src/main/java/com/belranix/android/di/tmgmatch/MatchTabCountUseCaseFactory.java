/*
 * Dagger factory that turns a MatchComponent into a MatchTabCountUseCase through
 * BottomNavBarComponent.DependenciesModule. DaggerBottomNavBarComponent creates it over an
 * instance provider and wraps it before use. get() reads the component from the provider on every
 * call. The static method performs the actual call and throws if the module returns null.
 */
package com.belranix.android.di.tmgmatch;

import io.wondrous.sns.match.di.MatchComponent;
import io.wondrous.sns.match.tab.MatchTabCountUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchTabCountUseCaseFactory implements Factory {
    private final Provider<MatchComponent> matchComponentProvider;

    public MatchTabCountUseCaseFactory(Provider<MatchComponent> provider) {
        this.matchComponentProvider = provider;
    }

    public static MatchTabCountUseCaseFactory create(Provider<MatchComponent> provider) {
        return new MatchTabCountUseCaseFactory(provider);
    }

    public static MatchTabCountUseCase provideMatchCountUseCase(MatchComponent matchComponent) {
        return (MatchTabCountUseCase) Preconditions.checkNotNullFromProvides(BottomNavBarComponent.DependenciesModule.providesMatchCountUseCase(matchComponent));
    }

    @Override
    public MatchTabCountUseCase get() {
        // The provider is read on each get(), so any caching is left to whoever wraps this
        // factory.
        return provideMatchCountUseCase((MatchComponent) this.matchComponentProvider.get());
    }
}
