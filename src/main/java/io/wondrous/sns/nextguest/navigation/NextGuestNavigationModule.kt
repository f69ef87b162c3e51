/*
 * Dagger module that supplies the next-guest view models and navigator. Both view models come from
 * a ViewModelProvider scoped to the FragmentActivity, so each injection in that activity gets the
 * same instance per class. The interfaces are backed by the Live implementations.
 */
package io.wondrous.sns.nextguest.navigation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.nextguest.NextGuestLiveViewModel
import io.wondrous.sns.nextguest.NextGuestViewModel

import unnamed.ViewModelFactory

@Module
internal object NextGuestNavigationModule {

    @Provides
    @ViewModel
    fun providesViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): NextGuestViewModel {
        return ViewModelProvider(activity, factory)[NextGuestLiveViewModel::class.java]
    }

    @Provides
    @ViewModel
    fun providesNavigationViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): NextGuestNavigationViewModel {
        return ViewModelProvider(activity, factory)[LiveNextGuestNavigationViewModel::class.java]
    }

    @Provides
    fun providesNextGuestNavigator(navigation: LiveNextGuestNavigator) : NextGuestNavigator {
        return navigation
    }
}
