/*
 * Builds a leaderboard fragment for a single contest. createInstance stores the contest type in
 * the arguments bundle, onAttach reads it back into type, and leaderboardType exposes it.
 */
package io.wondrous.sns.leaderboard.fragment

import android.content.Context
import io.wondrous.sns.leaderboard.LeaderboardType
import kotlin.jvm.JvmStatic

class LeaderboardContestsFragment : LeaderboardFragment() {

    private lateinit var type: LeaderboardType.Contest

    override val leaderboardType: LeaderboardType
        get() = type

    override fun onAttach(context: Context) {
        // Assigned before super.onAttach, so the lateinit type is already set when the base
        // onAttach runs; !! throws if the argument is missing.
        type = requireArguments().getParcelable(ARG_TYPE)!!
        super.onAttach(context)
    }

    companion object {
        private const val ARG_TYPE = "leaderboard_type"

        @JvmStatic
        fun createInstance(type: LeaderboardType.Contest, properties: LeaderboardProperties) =
            LeaderboardContestsFragment().apply {
                arguments = createArgs(properties).apply {
                    putParcelable(ARG_TYPE, type)
                }
            }
    }
}
