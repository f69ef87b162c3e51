/*
 * Extension helpers that install a NavHostFragment as a FragmentManager's primary navigation
 * fragment, find or lazily create a NavController, build dialog destinations and hide or show the
 * host. findOrInitNavController falls back to initEmptyNavigator, which goes through
 * addPrimaryNavFragment, so a fragment with no reachable controller gets a new host attached to
 * its activity before the lookup is retried.
 */
package io.wondrous.sns.nav

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavHost
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import sns.nav.R

@JvmOverloads
fun FragmentManager.addPrimaryNavFragment(@IdRes containerViewId: Int = android.R.id.content): NavHost {
    val navHostFragment = NavHostFragment()
    // committed synchronously so the NavController is available right away
    this.beginTransaction()
        .replace(containerViewId, navHostFragment)
        .setPrimaryNavigationFragment(navHostFragment)
        .commitNow()
    // This reads navController, so it must follow the synchronous commit above.
    navHostFragment.navController.navigatorProvider.addNavigator(NoOpNavigator())
    return navHostFragment
}

/**
 * The destination comes from the controller's DialogFragmentNavigator and is configured by block,
 * but it is not added to any graph here.
 */
fun NavController.createDialogDestination(block: DialogFragmentNavigator.Destination.() -> Unit): DialogFragmentNavigator.Destination {
    return navigatorProvider.getNavigator(DialogFragmentNavigator::class.java)
        .createDestination().apply { block() }
}

fun Fragment.findOrInitNavController(): NavController {
    try {
        return findNavController()
    } catch (ignore: IllegalStateException) {
        // cannot find NavController
    }
    // The fallback acts on the activity's fragment manager, not this fragment's own, and the
    // lookup below can still throw.
    val fragmentManager = requireActivity().supportFragmentManager
    fragmentManager.initEmptyNavigator()
    return this.findNavController()
}

fun FragmentActivity.findPrimaryNavController(): NavController {
    // Throws IllegalStateException when no primary navigation fragment has been set.
    val fragment = checkNotNull(supportFragmentManager.primaryNavigationFragment)
    return fragment.findNavController()
}

fun FragmentManager.initEmptyNavigator() {
    this.addPrimaryNavFragment().navController.setGraph(R.navigation.empty)
}

/**
 * Only a NavHostFragment in android.R.id.content is affected; otherwise nothing happens, and
 * commit applies the change asynchronously.
 */
fun manageVisibilityFragmentContainerViewState(supportFragmentManager: FragmentManager?, shouldHide: Boolean) {
    val navHost =
        supportFragmentManager?.findFragmentById(android.R.id.content) as? NavHostFragment
    if (navHost != null) {
        supportFragmentManager!!.beginTransaction()
            .let {
                if (shouldHide) {
                    it.hide(navHost)
                } else {
                    it.show(navHost)
                }
            }
            .commit()

    }
}
