/*
 * Supplies the next-guest navigation screen through Dagger with two view models and a navigator,
 * which reach NextGuestNavigationFragment through Component.inject. Both view models come from a
 * ViewModelProvider tied to the host activity, so fragments in the same activity share one
 * instance of each.
 */
package io.wondrous.sns.nextguest.navigation.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.nextguest.LiveNextGuestViewModel
import io.wondrous.sns.nextguest.NextGuestViewModel
import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigationViewModel
import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigator
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationFragment
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationViewModel
import io.wondrous.sns.nextguest.navigation.NextGuestNavigator

internal interface NextGuestNavigation {
    @dagger.Module
    object Module {
        /**
         * Callers see only the NextGuestNavigationViewModel interface, while the factory builds
         * the live implementation.
         */
        @ViewModel
        fun providesNavigationViewModel(
            activity: FragmentActivity,
            factory: ViewModelFactory<LiveNextGuestNavigationViewModel>): NextGuestNavigationViewModel =
            ViewModelProvider(activity, factory).get(LiveNextGuestNavigationViewModel::class.java)

        @ViewModel
        fun providesViewModel(
            activity: FragmentActivity,
            factory: ViewModelFactory<LiveNextGuestViewModel>): NextGuestViewModel =
            ViewModelProvider(activity, factory).get(LiveNextGuestViewModel::class.java)

        /**
         * Hands back the live navigator unchanged, so dependents rely only on the
         * NextGuestNavigator interface.
         */
        fun providesNextGuestNavigator(navigation: LiveNextGuestNavigator): NextGuestNavigator = navigation
    }

    interface Component {
        fun inject(fragment: NextGuestNavigationFragment)
    }
}
