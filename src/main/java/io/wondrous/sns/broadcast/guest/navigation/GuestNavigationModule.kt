/*
 * Supplies the guest-navigation dependencies to Dagger. The navigator is a new GuestNavigatorImpl
 * on each request because it has no scope annotation. The view model comes from the activity's
 * ViewModelProvider, so fragments of the same activity share one instance.
 */
package io.wondrous.sns.broadcast.guest.navigation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import unnamed.ViewModelFactory

@Module
internal object GuestNavigationModule {
    @Provides
    fun providesGuestNavigator(): GuestNavigator = GuestNavigatorImpl()

    @Provides
    @ViewModel
    fun providesViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory
    ): GuestNavigationViewModel = ViewModelProvider(activity, factory)[GuestNavigationViewModel::class.java]
}
