/*
 * Provides the notification-permission rationale view model to Dagger from a ViewModelProvider
 * bound to the injected fragment, so every request within that fragment's lifetime shares one
 * instance built by the factory.
 */
package io.wondrous.sns.ui.fragments.permissions.rationale

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Provides

@dagger.Module
internal object Module {
    @Provides
    @JvmStatic
    @ViewModel
    fun providesNotificationPermissionsRationaleViewModel(
        fragment: Fragment,
        factory: ViewModelFactory<NotificationPermissionsViewModel>
    ): NotificationPermissionsViewModel {
        return ViewModelProvider(fragment, factory).get(NotificationPermissionsViewModel::class.java)
    }
}
