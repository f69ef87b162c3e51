/*
 * Supplies the takeover view model for injection by asking a ViewModelProvider scoped to the
 * fragment, so repeated requests for the same fragment get the same instance built by the factory.
 */
package io.wondrous.sns.favorites.notifications.takeover

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import unnamed.ViewModelFactory

@Module
private object FavoriteNotificationsTakeoverModule
{
    @ViewModel
    @Provides
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): FavoriteNotificationsTakeoverViewModel {
        return ViewModelProvider(
            fragment,
            factory
        )[FavoriteNotificationsTakeoverViewModel::class.java]
    }
}
