/*
 * Dagger-style module that provides the broadcast view model from the fragment's host activity.
 */
package io.wondrous.sns.broadcast.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.broadcast.BroadcastViewModel

import unnamed.ViewModelFactory

class BroadcastViewModelModule {

    /**
     * Scoping to the activity means every fragment in that activity gets the same
     * BroadcastViewModel instance.
     */
    @ViewModel
    fun providesBroadcastViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): BroadcastViewModel =
        ViewModelProvider(fragment.requireActivity(), factory).get(BroadcastViewModel::class.java)
}
