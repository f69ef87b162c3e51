/*
 * Supplies the LiveFiltersViewModel for a fragment, created by the injected ViewModelFactory
 * through ViewModelProvider, so lookups for the same fragment share one instance.
 */
package io.wondrous.sns.live.filters.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.live.filters.LiveFiltersViewModel
import unnamed.ViewModelFactory

private object SnsFiltersModule {

    @ViewModel
    @JvmStatic
    fun providesLiveFiltersViewModel(fragment: Fragment, factory: ViewModelFactory): LiveFiltersViewModel =
        ViewModelProvider(fragment, factory).get(LiveFiltersViewModel::class.java)
}
