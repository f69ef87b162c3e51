/*
 * Supplies the report screen's dependencies from its hosting fragment. The broadcast id, the user
 * id and the source are read from the arguments written by ReportStreamContract.putArgs. The
 * navigator and the view model are both built for that fragment.
 */
package io.wondrous.sns.broadcast.reportStream

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Named
import unnamed.ViewModelFactory

internal object ReportStreamModule {

    @Named("broadcastId")
    @JvmStatic
    fun providesBroadcastId(fragment: Fragment): String {
        // requireArguments throws if the fragment has no arguments, and !! throws if this key is
        // missing.
        return fragment.requireArguments().getString(ReportStreamContract.ARG_BROADCAST_ID)!!
    }

    @Named("broadcastSource")
    @JvmStatic
    fun providesBroadcastSource(fragment: Fragment): String? {
        return fragment.requireArguments().getString(ReportStreamContract.ARG_BROADCAST_SOURCE)
    }

    @JvmStatic
    fun providesNavigator(fragment: Fragment, factory: NavigationController.Factory): NavigationController = factory.create(fragment)

    @Named("userParseId")
    @JvmStatic
    fun providesUserId(fragment: Fragment): String {
        return fragment.requireArguments().getString(ReportStreamContract.ARG_USER_PARSE_ID)!!
    }

    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory) =
            ViewModelProvider(fragment, factory)[ReportStreamViewModel::class.java]
}
