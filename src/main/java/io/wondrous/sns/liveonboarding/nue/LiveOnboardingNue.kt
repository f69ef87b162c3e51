/*
 * Supplies the Dagger wiring for LiveOnboardingNueDialog. A subcomponent injects the dialog, and
 * its module builds the dialog's view model with ViewModelProvider keyed to the fragment. Repeated
 * requests within that fragment's lifetime therefore get the same instance.
 */
package io.wondrous.sns.liveonboarding.nue

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Module
import dagger.Provides

interface LiveOnboardingNue {

    @dagger.Subcomponent(
        modules = [LiveOnboardingNueModule::class]
    )
    interface Component {

        fun inject(dialog: LiveOnboardingNueDialog)
    }

    @Module
    object LiveOnboardingNueModule {

        @JvmStatic
        @ViewModel
        @Provides
        fun providesLiveOnboardingNueViewModel(
            fragment: Fragment, factory: ViewModelFactory<LiveOnboardingNueViewModel>
        ): LiveOnboardingNueViewModel = ViewModelProvider(fragment, factory).get(LiveOnboardingNueViewModel::class.java)
    }
}
