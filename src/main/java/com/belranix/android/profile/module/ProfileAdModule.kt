/*
 * Provides the banner module's view model through the fragment's ViewModelProvider.
 */
package com.belranix.android.profile.module

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.belranix.android.di.TypedViewModelFactory

import dagger.Module
import dagger.Provides

/**
 * The banner ad module's view model, kept by its fragment.
 */
@Module
object ProfileAdModule {
    /**
     * The view model is scoped to the fragment, so reinjection after recreation returns the same
     * instance while its ViewModelStore survives.
     */
    @Provides
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: TypedViewModelFactory<ProfileAdModuleViewModel>): ProfileAdModuleViewModel =
        ViewModelProvider(fragment, factory).get(ProfileAdModuleViewModel::class.java)
}
