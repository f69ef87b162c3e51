/*
 * Supplies the guest view model and navigator for dependency injection.
 */
package io.wondrous.sns.broadcast.guest.request

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigator
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigatorImpl
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

internal object GuestRequestsModule {

    /**
     * The instance comes from the activity's ViewModelProvider, so fragments in the same activity
     * that use this provider share one GuestViewModel built by the given factory.
     */
    @ViewModel
    @JvmStatic
    fun providesGuestViewModel(activity: FragmentActivity, factory: ViewModelFactory): GuestViewModel =
        ViewModelProvider(activity, factory).get(GuestViewModel::class.java)

    /**
     * Each call constructs a new GuestNavigatorImpl.
     */
    fun providesGuestNavigator(): GuestNavigator = GuestNavigatorImpl()
}
