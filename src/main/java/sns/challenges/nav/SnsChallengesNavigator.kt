package sns.challenges.nav

import androidx.fragment.app.Fragment

/**
 * Opens the challenges screen from a fragment.
 */
interface SnsChallengesNavigator {
    fun navigateToChallenges(fragment: Fragment, params: ChallengesParams)
}
