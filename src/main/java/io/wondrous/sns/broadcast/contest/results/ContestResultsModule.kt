/*
 * Dagger-style provider functions that supply the contest results fragment's view model and its
 * isBroadcasting flag.
 */
package io.wondrous.sns.broadcast.contest.results

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import javax.inject.Named

import unnamed.ViewModelFactory

private object ContestResultsModule {

    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get(ContestResultsViewModel::class.java)

    @Named("isBroadcasting")
    @JvmStatic
    fun providesIsBroadcasting(fragment: Fragment) =
        fragment.requireArguments().getBoolean(ContestResultsFragment.ARGS_IS_BROADCASTING)
}
