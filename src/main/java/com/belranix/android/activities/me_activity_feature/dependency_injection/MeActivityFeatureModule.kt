/*
 * Supplies the Me menu's view model to the subcomponent's graph through a ViewModelProvider bound
 * to the injected activity.
 */
package com.belranix.android.activities.me_activity_feature.dependency_injection

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.belranix.android.activities.me_activity_feature.MeActivityViewModel
import com.belranix.android.di.TypedViewModelFactory

import dagger.Module
import dagger.Provides

/**
 * The Me menu's view model, kept by its activity.
 */
@Module
object MeActivityFeatureModule {
    /**
     * Later calls with the same activity return the stored instance; the factory only builds the
     * first.
     */
    @Provides
    fun providesViewModel(activity: FragmentActivity, factory: TypedViewModelFactory<MeActivityViewModel>): MeActivityViewModel =
        ViewModelProvider(activity, factory).get(MeActivityViewModel::class.java)
}
