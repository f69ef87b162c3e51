/*
 * Injects the favorite-notifications takeover fragment. Its single view model is scoped to the
 * fragment, so it is cleared when that fragment's store is cleared.
 */
package io.wondrous.sns.favorites.notifications.takeover

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

interface FavoriteNotificationsTakeover {

    interface Component {

        fun inject(fragment: FavoriteNotificationsTakeoverFragment)
    }

    @dagger.Module
    object Module {

        /**
         * Each fragment instance gets its own view model.
         */
        @dagger.Provides
        @ViewModel
        fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<FavoriteNotificationsTakeoverViewModel>) =
            ViewModelProvider(fragment, factory)[FavoriteNotificationsTakeoverViewModel::class.java]
    }
}
