/*
 * Supplies dependencies for a consumables screen from its host Fragment: view models, plus values
 * read from the fragment's arguments bundle. ConsumablesViewModel is scoped to the fragment
 * itself. ActiveStreamerBoostViewModel and LevelsGiftsViewModel are scoped to the hosting
 * activity, so other fragments of that activity that use the same factory get the same instances.
 * Every argument provider relies on arguments having been set before injection, because
 * requireArguments throws if there are none.
 */
package io.wondrous.sns.consumables

import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.broadcast.boost.ActiveStreamerBoostViewModel
import io.wondrous.sns.consumables.useboost.data.UseBoostPreference
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.economy.LevelsGiftsViewModel

import javax.inject.Named

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

internal object ConsumablesModule {

    @JvmStatic
    @ViewModel
    fun providesConsumablesViewModel(fragment: Fragment, factory: ViewModelFactory): ConsumablesViewModel {
        return ViewModelProvider(fragment, factory).get(ConsumablesViewModel::class.java)
    }

    @JvmStatic
    fun providesSortOrderPriority(fragment: Fragment): ConsumablesProductCategoryType =
        fragment.requireArguments().getSerializable("arg_sort_order")!! as ConsumablesProductCategoryType

    @JvmStatic
    fun providesLevelProgressBar(fragment: Fragment): ConsumablesLevelProgressBarType {
        return fragment.requireArguments().getSerializable("arg_level_progress_bar")!! as ConsumablesLevelProgressBarType
    }

    @JvmStatic
    @Named("cons-screen-source")
    fun providesScreenSource(fragment: Fragment): String {
        // Sort order, level progress bar and screen source are required arguments, while the two
        // broadcast ids below return null when their keys are absent.
        return fragment.requireArguments().getString("arg_screen_source")!!
    }

    @JvmStatic
    @Named("cons-broadcast-id")
    fun providesBroadcastId(fragment: Fragment): String? {
        return fragment.requireArguments().getString("arg_broadcast_id")
    }

    @JvmStatic
    @Named("cons-broadcaster-id")
    fun providesBroadcasterId(fragment: Fragment): String? {
        return fragment.requireArguments().getString("arg_broadcaster_id")
    }

    @JvmStatic
    @ViewModel
    fun providesActiveStreamerBoostViewModel(fragment: Fragment, factory: ViewModelFactory): ActiveStreamerBoostViewModel =
        ViewModelProvider(fragment.requireActivity(), factory).get(ActiveStreamerBoostViewModel::class.java)

    @JvmStatic
    @ViewModel
    fun providesLevelsGiftsViewModel(fragment: Fragment, factory: ViewModelFactory): LevelsGiftsViewModel =
        ViewModelProvider(fragment.requireActivity(), factory).get(LevelsGiftsViewModel::class.java)

    /**
     * Only wraps the given SharedPreferences, so each call builds a new UseBoostPreference.
     */
    fun providesUseBoostPreferencePreference(sharedPreferences: SharedPreferences): UseBoostPreference {
        return UseBoostPreference(sharedPreferences)
    }
}
