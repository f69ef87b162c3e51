/*
 * Hosts the play, matches and likes pages in a ViewPager tied to a TabLayout, in the order of
 * `TABS`. The page adapter, the starting-tab lookup and the title updates all use `TABS`. In
 * `onViewCreated` the fragment fetches the repository from the service locator, builds the view
 * model, and wires pager and tabs. It picks the starting page only on first creation, so a
 * restored screen keeps the page it was on. It then observes the two counts and rewrites the
 * matches and likes tab titles whenever they change.
 */
package io.wondrous.sns.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.match.data.MatchTab
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.game.MatchGameFragment
import io.wondrous.sns.match.likes.MatchLikesFragment
import io.wondrous.sns.match.matches.MatchMatchesFragment
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Provider

import sns.match.R

/**
 * The match screen: the game, the matches and the likes, one tab each, opened on the tab its host asks for
 * (see [newInstance]); the matches tab tells the count of the viewer's new matches, the likes tab the count of
 * the pending likes.
 */
class MatchFragment : Fragment() {

    /**
     * Assigned in onViewCreated; reading it before that throws.
     */
    private lateinit var viewModel: MatchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_match_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The repository comes from the match component registered with the SNS service locator.
        val repository = AndroidServiceLocator.requireSnsLocator(requireContext())
            .requireService(MatchComponent::class.java)
            .matchRepository()
        // The factory builds MatchViewModel on the repository fetched above.
        viewModel = Module_ProvidesViewModelFactory.providesViewModel(this, ViewModelFactory(Provider { MatchViewModel(repository) }))

        val pager = view.findViewById<ViewPager>(R.id.sns_match_view_pager)
        // The child fragment manager nests the pages inside this fragment.
        pager.adapter = TabsAdapter(childFragmentManager)
        val tabs = view.findViewById<TabLayout>(R.id.sns_match_view_pager_tabs)
        // The tabs take their first titles from getPageTitle; the observers below replace the
        // matches and likes titles later.
        tabs.setupWithViewPager(pager)
        if (savedInstanceState == null) {
            // indexOf returns -1 for a null or unknown tab and coerceAtLeast turns that into 0,
            // the play page; for example, LIKES opens page 2.
            pager.currentItem = TABS.indexOf(requireArguments().getSerializable(ARG_STARTING_TAB)).coerceAtLeast(0)
        }
        // The tab is found by its position in TABS.
        viewModel.newMatches.observe(viewLifecycleOwner) { count ->
            tabs.getTabAt(TABS.indexOf(MatchTab.MATCHES))?.text = when {
                // A count of 0 or less gives the plain title, 1 to 99 show the count, and more
                // than that shows 99 in the "more" string; for example, 150 shows as 99.
                count <= 0 -> getString(R.string.sns_match_tab_matches)
                count <= MAX_COUNT -> getString(R.string.sns_match_tab_matches_some, count)
                else -> getString(R.string.sns_match_tab_matches_more, MAX_COUNT)
            }
        }
        // The same thresholds as for the matches tab apply to pending likes.
        viewModel.pendingLikes.observe(viewLifecycleOwner) { count ->
            tabs.getTabAt(TABS.indexOf(MatchTab.LIKES))?.text = when {
                count <= 0 -> getString(R.string.sns_match_tab_likes)
                count <= MAX_COUNT -> getString(R.string.sns_match_tab_likes_some, count)
                else -> getString(R.string.sns_match_tab_likes_more, MAX_COUNT)
            }
        }
    }

    /**
     * With this behavior only the shown page reaches the resumed state; the other pages stay
     * started.
     */
    private inner class TabsAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = TABS.size

        /**
         * The else branch covers PLAY and any other tab value.
         */
        override fun getItem(position: Int): Fragment = when (TABS[position]) {
            MatchTab.LIKES -> MatchLikesFragment()
            MatchTab.MATCHES -> MatchMatchesFragment()
            else -> MatchGameFragment()
        }

        /**
         * The plain titles, shown until the observed counts replace the matches and likes titles.
         */
        override fun getPageTitle(position: Int): CharSequence = getString(
            when (TABS[position]) {
                MatchTab.LIKES -> R.string.sns_match_tab_likes
                MatchTab.MATCHES -> R.string.sns_match_tab_matches
                else -> R.string.sns_match_tab_play
            }
        )
    }

    companion object {
        /**
         * The argument key read back in onViewCreated.
         */
        private const val ARG_STARTING_TAB = "starting_tab"

        /** The counts past this one are told as "more". */
        private const val MAX_COUNT = 99

        /**
         * This order is the page order and the tab order.
         */
        private val TABS = listOf(MatchTab.PLAY, MatchTab.MATCHES, MatchTab.LIKES)

        /** The match screen on [startingTab]; the game where it is null or not a tab of the screen. */
        @JvmStatic
        fun newInstance(startingTab: MatchTab?): MatchFragment = MatchFragment().apply {
            // A null tab is stored as null, and the lookup in onViewCreated then falls back to the
            // play page.
            arguments = bundleOf(ARG_STARTING_TAB to startingTab)
        }
    }
}
