/*
 * Dagger module that provides the @ViewModel-qualified NotificationPermissionsViewModel through a
 * ViewModelProvider scoped to the given fragment and built by the given factory.
 */
package io.wondrous.sns.ui.fragments.permissions.rationale

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import unnamed.ViewModelFactory

@Module
private object NotificationPermissionsModule {

    @ViewModel
    @Provides @JvmStatic
    fun providesNotificationPermissionsRationaleViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get(NotificationPermissionsViewModel::class.java)
}
