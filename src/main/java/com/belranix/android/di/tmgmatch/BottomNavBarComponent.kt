/*
 * A standalone Dagger component that is built by hand with a MatchComponent instance and injects
 * MainTabsFeature. Its module takes the match tab count use case from that same MatchComponent.
 */
package com.belranix.android.di.tmgmatch

import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides

import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.tab.MatchTabCountUseCase

import unnamed.MainTabsFeature

/**
 * The bottom navigation bar's graph: the match tab's badge count comes from the match component.
 */
@Component(modules = [BottomNavBarComponent.DependenciesModule::class])
abstract class BottomNavBarComponent {

    abstract fun inject(mainTabsFeature: MainTabsFeature)

    @Component.Builder
    interface Builder {
        // Must be called before build(): a Dagger builder fails at build() when a bound instance
        // is missing.
        @BindsInstance
        fun matchComponent(matchComponent: MatchComponent): Builder

        fun build(): BottomNavBarComponent
    }

    @Module
    object DependenciesModule {
        @Provides
        @JvmStatic
        fun providesMatchCountUseCase(matchComponent: MatchComponent): MatchTabCountUseCase = matchComponent.matchTabCountUseCase()
    }
}
