package sns.match.boost.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import sns.match.boost.fragment.MatchBoostFragmentFactory
import sns.match.boost.progress.MatchBoostInProgressFragment
import sns.match.boost.upsell.MatchBoostUpsellFragment

/**
 * Opens the boost screen of a [BoostButtonDestination], made by [fragmentFactory], as a dialog
 * of a fragment manager; a screen already open is not opened twice.
 */
class BoostButtonDestinationFragmentLauncher(
    private val fragmentFactory: MatchBoostFragmentFactory,
) {

    fun launch(fragmentManager: FragmentManager, destination: BoostButtonDestination, source: String?) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
        val className = when (destination) {
            BoostButtonDestination.UPSELL -> MatchBoostUpsellFragment::class.java.name
            BoostButtonDestination.IN_PROGRESS -> MatchBoostInProgressFragment::class.java.name
        }
        val fragment = fragmentFactory.instantiate(javaClass.classLoader!!, className) as DialogFragment
        fragment.arguments = MatchBoostFragmentFactory.arguments(source)
        fragment.show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "sns.match.boost.screen"
    }
}
