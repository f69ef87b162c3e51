package io.wondrous.sns.challenges.nav

import androidx.fragment.app.Fragment
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import sns.challenges.nav.ChallengesParams
import sns.challenges.nav.SnsChallengesNavigator

/**
 * Opens the challenges in their bottom sheet over [Fragment], reporting the params' source; the
 * params' tag keeps a second sheet from stacking.
 */
class LiveChallengesNavigator : SnsChallengesNavigator {

    override fun navigateToChallenges(fragment: Fragment, params: ChallengesParams) {
        ChallengesBottomSheetDialogFragment.show(fragment, source = params.source, tag = params.tag)
    }
}
