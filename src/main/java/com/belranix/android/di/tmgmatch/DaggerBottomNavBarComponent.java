/*
 * Dagger component that injects a MatchTabCountUseCase into MainTabsFeature. Callers get a
 * builder, must give it a non-null MatchComponent, and then call build(). The constructor
 * immediately wraps that component in an instance provider. It then wraps a
 * MatchTabCountUseCaseFactory over it in DoubleCheckLazy.scopedProviderOf. inject() reads the use
 * case from that wrapped provider and hands it to MainTabsInjector. initialize therefore has to
 * run before any inject call, which the constructor guarantees.
 */
package com.belranix.android.di.tmgmatch;

import io.wondrous.sns.match.di.MatchComponent;
import io.wondrous.sns.match.tab.MatchTabCountUseCase;

import unnamed.DoubleCheckLazy;
import dagger.internal.InstanceFactory;
import unnamed.MainTabsFeature;
import unnamed.MainTabsInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerBottomNavBarComponent {
    private DaggerBottomNavBarComponent() {
    }

    public static BottomNavBarComponent.Builder builder() {
        return new BottomNavBarComponentBuilder();
    }

    private static final class BottomNavBarComponentBuilder implements BottomNavBarComponent.Builder {
        private MatchComponent matchComponent;

        @Override
        public BottomNavBarComponentBuilder matchComponent(MatchComponent matchComponent) {
            // A null argument is rejected here, at the setter, rather than later in build().
            this.matchComponent = (MatchComponent) Preconditions.checkNotNull(matchComponent);
            return this;
        }

        @Override
        public BottomNavBarComponent build() {
            // Throws IllegalStateException if matchComponent() was never called on this builder.
            Preconditions.checkBuilderRequirement(this.matchComponent, MatchComponent.class);
            return new BottomNavBarComponentImpl(this.matchComponent);
        }
    }

    private static final class BottomNavBarComponentImpl extends BottomNavBarComponent {
        private final BottomNavBarComponentImpl bottomNavBarComponentImpl;
        private Provider matchComponentProvider;
        private Provider matchTabCountUseCaseProvider;

        private void initialize(MatchComponent matchComponent) {
            this.matchComponentProvider = InstanceFactory.create(matchComponent);
            // The factory is not called here; it runs only when inject() first asks the wrapped
            // provider for a value.
            this.matchTabCountUseCaseProvider = DoubleCheckLazy.scopedProviderOf(MatchTabCountUseCaseFactory.create(this.matchComponentProvider));
        }

        private MainTabsFeature injectFragment(MainTabsFeature mainTabsFeature) {
            MainTabsInjector.injectMainTabs(mainTabsFeature, (MatchTabCountUseCase) this.matchTabCountUseCaseProvider.get());
            return mainTabsFeature;
        }

        @Override
        public void inject(MainTabsFeature mainTabsFeature) {
            injectFragment(mainTabsFeature);
        }

        private BottomNavBarComponentImpl(MatchComponent matchComponent) {
            this.bottomNavBarComponentImpl = this;
            // initialize must finish before inject can be used, because injectFragment
            // dereferences matchTabCountUseCaseProvider.
            initialize(matchComponent);
        }
    }
}
