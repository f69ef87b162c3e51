/*
 * Builds the main leaderboard screen as a bottom sheet dialog for the generic holder, which is
 * given the fragment manager and tag.
 */
package io.wondrous.sns.leaderboard.main

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.wondrous.sns.fragment.SnsCustomBottomSheetDialogFragment
import io.wondrous.sns.fragment.SnsDialogFragmentHolder

class LeaderboardBottomSheetHolder @JvmOverloads constructor(
    fm: FragmentManager,
    tag: String = "fragment:leaderboard-bottom-sheet",
    private val defaultArgs: LeaderboardMainFragmentArgs = LeaderboardMainFragmentArgs()
) : SnsDialogFragmentHolder<BottomSheetDialogFragment, LeaderboardMainFragmentArgs>(fm, tag) {

    override fun createFragment(args: LeaderboardMainFragmentArgs?): BottomSheetDialogFragment {
        // A null args falls back to the defaults passed at construction, which are themselves an
        // all-default LeaderboardMainFragmentArgs, so the content always gets a model.
        val modelArgs = args ?: defaultArgs
        // The sheet opens already expanded, with a height percent of 75.
        return SnsCustomBottomSheetDialogFragment
            .builder()
            .content(LeaderboardMainFragment.state(modelArgs))
            .isExpanded(true)
            .heightPercent(75)
            .create()
    }
}
