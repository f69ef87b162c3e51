/*
 * Provides the dependencies of the contest results fragment: its view model, scoped to the
 * fragment, and an isBroadcasting flag read from the fragment's arguments.
 */
package io.wondrous.sns.broadcast.contest.results.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides
import io.wondrous.sns.broadcast.contest.results.ContestResultsFragment
import io.wondrous.sns.broadcast.contest.results.ContestResultsViewModel
import javax.inject.Named
import kotlin.jvm.JvmStatic

interface ContestResults {

    interface Component {
        fun inject(fragment: ContestResultsFragment)
    }

    @dagger.Module
    object Module {
        @JvmStatic
        @Provides
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<ContestResultsViewModel>): ContestResultsViewModel =
            ViewModelProvider(fragment, factory).get(ContestResultsViewModel::class.java)

        /**
         * getBoolean yields false when the argument is absent, so a caller that omits it is
         * treated as not broadcasting.
         */
        @JvmStatic
        @Provides
        @Named("isBroadcasting")
        fun providesIsBroadcasting(fragment: Fragment): Boolean = fragment.requireArguments().getBoolean("args:isBroadcasting")
    }

}
