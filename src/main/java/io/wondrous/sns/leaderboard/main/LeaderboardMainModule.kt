/*
 * Dependency providers for the main leaderboard fragment. One reads the arguments back from its
 * bundle, and the other gets a view model scoped to that fragment.
 */
package io.wondrous.sns.leaderboard.main

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

internal object LeaderboardMainModule {

    @JvmStatic
    fun provideArguments(fragment: Fragment): LeaderboardMainFragmentArgs {
        // This throws if arguments are missing, if the key holds nothing, or if the stored value
        // is not LeaderboardMainFragmentArgs. The key must match the one used when writing.
        return fragment.requireArguments().getParcelable<Parcelable>("fragment:args:data")!! as LeaderboardMainFragmentArgs
    }

    @JvmStatic
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): LeaderboardMainViewModel {
        // Because the view model is scoped to the fragment, repeated calls for the same fragment
        // return the same instance across configuration changes.
        return ViewModelProvider(fragment, factory).get(LeaderboardMainViewModel::class.java)
    }

}
