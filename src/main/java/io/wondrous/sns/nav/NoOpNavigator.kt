package io.wondrous.sns.nav

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * A navigator whose destinations do nothing when navigated to. Added to every primary nav host
 * (see [addPrimaryNavFragment]) so that graphs may hold placeholder destinations.
 */
@Navigator.Name("noop")
class NoOpNavigator : Navigator<NavDestination>() {

    override fun createDestination(): NavDestination = NavDestination(this)

    override fun navigate(
        destination: NavDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Extras?,
    ): NavDestination? = destination

    override fun popBackStack(): Boolean = true
}
