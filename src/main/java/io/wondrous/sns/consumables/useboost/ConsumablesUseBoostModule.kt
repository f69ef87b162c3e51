/*
 * Dagger bindings for the use-boost dialog: two boost records read from the fragment arguments, a
 * theme, the view model and a preference wrapper. The records are bound under distinct names, so
 * both UseBoostData values can be injected side by side.
 */
package io.wondrous.sns.consumables.useboost

import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.consumables.useboost.data.UseBoostData
import io.wondrous.sns.consumables.useboost.data.UseBoostPreference
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named
import javax.inject.Provider

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

@Module
object ConsumablesUseBoostModule {

    @Provides
    @JvmStatic
    @Named("use-boost-active-product")
    fun providesActiveBoostData(fragment: Fragment): UseBoostData? {
        // The active boost is optional: a missing key yields null rather than an error.
        return fragment.requireArguments().getParcelable("active_boost_data")
    }

    @Provides
    @JvmStatic
    @Named("use-boost-new-product")
    fun providesNewBoostData(fragment: Fragment): UseBoostData {
        // The new boost is required: a missing key makes !! throw a NullPointerException when it
        // is injected.
        return fragment.requireArguments().getParcelable("new_boost_data")!!
    }

    @JvmStatic
    @Provides
    fun providesTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsConsumablesUseBoostDialogStyle)
            .vpaasThemeOverlay(R.style.Sns_Consumables_UseBoostDialogStyle_Vpaas)
            .defaultThemeOverlay(R.style.Sns_Consumables_UseBoostDialogStyle)
            .overlayThemeAttrId(R.attr.snsConsumablesUseBoostDialogThemeOverlay)
            .build()
    }

    /**
     * The view model is reached through a Provider, so injection alone builds none, and
     * ViewModelProvider reuses the fragment's existing instance when there is one.
     */
    @Provides
    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, viewModelProvider: Provider<ConsumablesUseBoostViewModel>): ConsumablesUseBoostViewModel =
        ViewModelProvider(fragment, SavedStateTypedViewModelFactory(viewModelProvider, fragment))[ConsumablesUseBoostViewModel::class.java]

    /**
     * Without a scope, each injection creates a new UseBoostPreference.
     */
    @Provides
    fun providesUseBoostPreferencePreference(sharedPreferences: SharedPreferences) : UseBoostPreference {
        return UseBoostPreference(sharedPreferences)
    }
}
