/*
 * Dagger wiring for the use-boost dialog: the module supplies a fragment-scoped view model, the
 * new and active boost data read as parcelables from the fragment's arguments, and a
 * UseBoostPreference that wraps the injected SharedPreferences.
 */
package io.wondrous.sns.consumables.useboost

import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Module
import dagger.Provides

import io.wondrous.sns.consumables.useboost.data.UseBoostData
import io.wondrous.sns.consumables.useboost.data.UseBoostPreference

import javax.inject.Named

import kotlin.jvm.JvmStatic

interface ConsumablesUseBoost {

    interface Component {
        fun inject(fragment: ConsumablesUseBoostDialogFragment)
    }

    @Module
    object ConsumablesUseBoostModule {

        @ViewModel
        @JvmStatic
        @Provides
        fun providesConsumablesUseBoostViewModel(fragment: Fragment, factory: ViewModelFactory<ConsumablesUseBoostViewModel>): ConsumablesUseBoostViewModel =
            ViewModelProvider(fragment, factory).get(ConsumablesUseBoostViewModel::class.java)

        @JvmStatic
        @Provides
        @Named("use-boost-new-product")
        fun providesNewBoostData(fragment: Fragment): UseBoostData =
            fragment.requireArguments().getParcelable("new_boost_data")!!

        @JvmStatic
        @Provides
        @Named("use-boost-active-product")
        fun providesActiveBoostData(fragment: Fragment): UseBoostData? =
            fragment.requireArguments().getParcelable("active_boost_data")

        /**
         * Same construction as in the consumables module: each request builds a new wrapper.
         */
        @Provides
        fun providesUseBoostPreferencePreference(
            sharedPreferences: SharedPreferences
        ): UseBoostPreference =
            UseBoostPreference(sharedPreferences)
    }
}
