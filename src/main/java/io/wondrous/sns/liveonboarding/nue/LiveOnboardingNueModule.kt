/*
 * Provides LiveOnboardingNueViewModel scoped to the given fragment through ViewModelProvider, so
 * the dialog's @ViewModel field gets that fragment's instance, which survives configuration
 * changes.
 */
package io.wondrous.sns.liveonboarding.nue

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Provides

import unnamed.ViewModelFactory

@dagger.Module
internal object LiveOnboardingNueModule {

    @JvmStatic
    @ViewModel
    @Provides
    fun providesLiveOnboardingNueViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): LiveOnboardingNueViewModel {
        return ViewModelProvider(fragment, factory).get(LiveOnboardingNueViewModel::class.java)
    }
}
