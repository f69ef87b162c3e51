/*
 * Declares the per-fragment graph: its factory binds the fragment, inject fills a recharge
 * fragment's Dependencies, and the module turns the fragment plus a ViewModelFactory into that
 * fragment's RechargeViewModel.
 */
package io.wondrous.sns.recharge

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.BindsInstance
import dagger.Provides
import dagger.Subcomponent
import io.wondrous.sns.economy.RechargeLegacyFragmentAbs
import io.wondrous.sns.economy.RechargeViewModel

/**
 * Built per recharge fragment by RechargeComponent: injects the fragment's dependencies.
 */
@Subcomponent(modules = [RechargeFragmentComponent.Module::class])
abstract class RechargeFragmentComponent {

    abstract fun inject(dependencies: RechargeLegacyFragmentAbs.Dependencies)

    @Subcomponent.Factory
    interface Factory {
        // The fragment bound here is the one whose ViewModelStore holds the view model.
        fun create(@BindsInstance fragment: Fragment): RechargeFragmentComponent
    }

    /**
     * Declared as an object, so the graph calls its provides method without an instance.
     */
    @dagger.Module
    object Module {

        /**
         * Scoped to the fragment's ViewModelStore, so it survives configuration changes.
         */
        @Provides
        @ViewModel
        fun providesRechargeConfigViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<RechargeViewModel>
        ): RechargeViewModel = ViewModelProvider(fragment, factory).get(RechargeViewModel::class.java)
    }
}
