/*
 * Dagger wiring for the consumables dialog: each provider reads the bound Fragment, mostly its
 * arguments, to supply ids, the screen source, the sort order and the progress bar type, along
 * with two view models and a UseBoostPreference. The broadcaster and broadcast ids may be null.
 * The screen source and both serializable arguments are required and throw when missing.
 */
package io.wondrous.sns.consumables

import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import dagger.Module
import dagger.Provides

import io.wondrous.sns.consumables.useboost.data.UseBoostPreference
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.model.ConsumablesScreenSource
import io.wondrous.sns.economy.LevelsGiftsViewModel

import javax.inject.Named

import kotlin.jvm.JvmStatic

interface Consumables {

    interface Component {
        fun inject(fragment: ConsumablesDialogFragment)
    }

    @Module
    object ConsumablesModule {

        @JvmStatic
        @Named("cons-broadcaster-id")
        @Provides
        fun providesBroadcasterId(fragment: Fragment): String? =
            fragment.requireArguments().getString("arg_broadcaster_id")

        @JvmStatic
        @Named("cons-broadcast-id")
        @Provides
        fun providesBroadcastId(fragment: Fragment): String? =
            fragment.requireArguments().getString("arg_broadcast_id")

        @ViewModel
        @JvmStatic
        @Provides
        fun providesConsumablesViewModel(fragment: Fragment, factory: ViewModelFactory<ConsumablesViewModel>): ConsumablesViewModel =
            ViewModelProvider(fragment, factory).get(ConsumablesViewModel::class.java)

        @ViewModel
        @JvmStatic
        @Provides
        fun providesLevelsGiftsViewModel(fragment: Fragment, factory: ViewModelFactory<LevelsGiftsViewModel>): LevelsGiftsViewModel =
            ViewModelProvider(fragment.requireActivity(), factory).get(LevelsGiftsViewModel::class.java)

        @JvmStatic
        @ConsumablesScreenSource
        @Named("cons-screen-source")
        @Provides
        fun providesScreenSource(fragment: Fragment): String =
            fragment.requireArguments().getString("arg_screen_source")!!

        @Provides
        fun providesUseBoostPreferencePreference(
            sharedPreferences: SharedPreferences
        ): UseBoostPreference =
            UseBoostPreference(sharedPreferences)

        @JvmStatic
        @Provides
        fun providesSortOrderPriority(fragment: Fragment): ConsumablesProductCategoryType =
            fragment.requireArguments().getSerializable("arg_sort_order")!! as ConsumablesProductCategoryType

        @JvmStatic
        @Provides
        fun providesLevelProgressBar(fragment: Fragment): ConsumablesLevelProgressBarType =
            fragment.requireArguments().getSerializable("arg_level_progress_bar")!! as ConsumablesLevelProgressBarType
    }
}
