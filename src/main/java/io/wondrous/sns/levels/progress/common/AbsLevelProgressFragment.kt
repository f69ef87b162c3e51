/*
 * Shows a user's level progress: points still needed for the next level, current points, a
 * one-segment progress bar, a tab row of level groups and a grid of rewards for the selected
 * group. Subclasses supply the injector and each tab's view. onCreate injects dependencies before
 * anything reads them, then onViewCreated binds the views and observes LevelProgressViewModel. Tab
 * taps go to the view model, and its rewards text and items come back into a header adapter and a
 * rewards adapter joined in one concatenated list. Any error is tracked and shown as a toast, then
 * the parent dialog or the host activity is closed.
 */
package io.wondrous.sns.levels.progress.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.levels.info.LevelInfoNavigator
import io.wondrous.sns.levels.progress.LevelRewardsAdapter
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.util.LevelUtils
import io.wondrous.sns.theme.SnsThemedFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.ui.adapters.TextViewRecyclerAdapter
import io.wondrous.sns.util.extensions.findTabByTag
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub

import javax.inject.Inject

import sns.core.R
import sns.vip.view.SnsSegmentedProgressView

import unnamed.ConcatAdapter2
import androidx.core.content.ContextCompat
import com.squareup.phrase.Phrase
import unnamed.ToastHelper

abstract class AbsLevelProgressFragment<T : Any> : SnsThemedFragment(), SnsInjectable<T> {

    @ViewModel
    @Inject
    lateinit var viewModel: LevelProgressViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var navigator: LevelInfoNavigator
    @Inject
    lateinit var pointsFormatter: LevelProgressPointsFormatter
    @Inject
    lateinit var tracker: SnsTracker

    /**
     * Built by createInjector on first read unless a value is assigned first; onCreate reads it,
     * so any assignment must happen before then.
     */
    override var injector: SnsInjector<T> by Delegates.settableLazy { createInjector() }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var groupTabView: TabLayout

    abstract fun createInjector(): SnsInjector<T>
    abstract protected fun createTabCustomView(tabLayout: TabLayout, userLevelGroup: UserLevelGroup): View

    protected open fun navigateToInfo() {
        navigator.navigateToLevelInfo()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the injected fields are set before the base class or
        // the observers use them. The cast is unchecked and holds only if the concrete subclass is
        // itself a T.
        injector.inject(this as T)

        super.onCreate(savedInstanceState)

        // The menu is used only outside a dialog; inside one, the in-layout info button is shown
        // instead, so exactly one info entry point appears.
        setHasOptionsMenu(parentFragment !is DialogFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_levels_progress_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_info -> {
                navigateToInfo()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the views
        val infoButton = view.findViewById<View>(R.id.sns_level_info_button).apply {
            // Mirrors the menu rule in onCreate: the button shows only when the host is a
            // DialogFragment.
            visibility = if (parentFragment is DialogFragment) View.VISIBLE else View.GONE
            setOnClickListener { navigateToInfo() }
        }
        val pointsToNextLevelIndicatorView =
            view.findViewById<TextView>(R.id.sns_level_indicator_points_to_next_level)
        val userPointsView = view.findViewById<TextView>(R.id.sns_level_points)
        val progressView = view.findViewById<SnsSegmentedProgressView>(R.id.sns_level_progress_bar).apply {
            setSegments(
                listOf(
                    SnsSegmentedProgressView.Segment(
                        ContextCompat.getColor(requireContext(), R.color.sns_tools_menu_streamer_progress_bar_start),
                        ContextCompat.getColor(requireContext(), R.color.sns_tools_menu_streamer_progress_bar_end),
                        0
                    )
                )
            )
        }
        groupTabView = view.findViewById<TabLayout>(R.id.sns_level_groups)
        val levelRewardsAdapter = LevelRewardsAdapter(imageLoader)
        val levelRewardsHeaderAdapter = TextViewRecyclerAdapter(
            R.layout.sns_level_rewards_header, R.id.sns_level_rewards_header
        )
        // The header adapter is added first, so the header sits at position 0 above the reward
        // items.
        val concatAdapter = ConcatAdapter2().apply {
            addAdapter(levelRewardsHeaderAdapter)
            addAdapter(levelRewardsAdapter)
        }
        // The layout must declare a GridLayoutManager or the cast below throws; span sizes come
        // from the concatenated adapter so the header can span differently from the items.
        view.findViewById<RecyclerView>(R.id.sns_level_group_rewards_list).apply {
            adapter = concatAdapter
            (layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = concatAdapter.getSpanSize(position)
                }
        }

        groupTabView.addOnTabSelectedListener(object : OnTabSelectedListenerStub() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // addTab stores the LevelGroup as each tab's tag, which makes this cast hold.
                val group = tab.tag as LevelGroup
                viewModel.onLevelGroupSelected(group)
            }
        })

        // Observe ViewModel
        LiveDataUtils.observe(viewModel.onError, viewLifecycleOwner) { error: Throwable ->
            @StringRes val stringRes =
                if ((error.cause is TemporarilyUnavailableException)) sns.common.ui.R.string.sns_maintenance_message
                else sns.common.ui.R.string.sns_error_unexpected
            tracker.trackException(error)
            ToastHelper.showToast(requireContext(), stringRes)
            // With no dialog parent, the whole screen is closed, because the fragment cannot
            // recover from a failed load.
            if (parentFragment is DialogFragment) {
                (parentFragment as DialogFragment).dismiss()
            } else {
                requireActivity().finish()
            }
        }

        // Level progress
        LiveDataUtils.observe(viewModel.pointsToNextLevelVisibility, viewLifecycleOwner) { isVisible: Boolean ->
            pointsToNextLevelIndicatorView.setVisible(isVisible)
        }

        // The pair holds the points still needed and the name of the next group, both inserted
        // into one string resource.
        LiveDataUtils.observe(viewModel.pointsToNextLevelPair, viewLifecycleOwner) { (pointsToNextLevel, nextLevelGroupName) ->
            pointsToNextLevelIndicatorView.text = getString(
                R.string.sns_viewer_points_to_next_level,
                pointsFormatter.format(pointsToNextLevel),
                nextLevelGroupName
            )
        }

        LiveDataUtils.observe(viewModel.currentPoints, viewLifecycleOwner) { numPoints: Long ->
            userPointsView.text = pointsFormatter.format(numPoints)
        }

        LiveDataUtils.observe(viewModel.userLevel, viewLifecycleOwner) { userLevel ->
            LevelUtils.setLevelProgress(progressView, userLevel)
        }

        // Level groups
        LiveDataUtils.observeDistinct(viewModel.userLevelGroups, viewLifecycleOwner) { (levelGroups, selectedLevelGroup) ->
            groupTabView.removeAllTabs()
            // observeDistinct skips equal emissions, so tabs are rebuilt only when the groups
            // change. TabLayout selects the first tab added to an empty layout, which fires
            // onTabSelected with the first group before the intended tab is selected below.
            levelGroups.forEach { addTab(groupTabView, it) }

            adjustTabLayoutMetrics(groupTabView)

            groupTabView.findTabByTag(selectedLevelGroup)
                .also { selectedTab ->
                    groupTabView.post {
                        // Posting defers the selection until after the rebuild and layout pass. If
                        // no tab has the selected group as its tag, selectedTab is null and the
                        // default selection stays.
                        selectedTab?.select()
                    }
                }
        }

        LiveDataUtils.observe(viewModel.selectedLevelGroupRewardsText, viewLifecycleOwner) { text: String ->
            levelRewardsHeaderAdapter.setText(formatLevelRewardsHeader(text))
        }

        LiveDataUtils.observe(viewModel.rewardsForSelectedLevelGroup, viewLifecycleOwner) {
            levelRewardsAdapter.setItems(it)
        }
    }

    /**
     * A null group name gives a null header; otherwise the name fills the level_group key of the
     * format string.
     */
    internal fun formatLevelRewardsHeader(groupName: String?): CharSequence? {
        return groupName?.let {
            Phrase.from(
                requireContext(),
                R.string.sns_level_rewards_header_format
            )
                .put("level_group", groupName)
                .format()
        }
    }

    /**
     * Up to three tabs are centred at natural width. With more, the count times the medium badge
     * size is compared with the screen width: if badges are 100px on a 1080px screen, 8 tabs need
     * 800px and fill the row in fixed mode, while 11 tabs need 1100px and switch to scrolling.
     */
    private fun adjustTabLayoutMetrics(tabLayout: TabLayout) {
        val tabCount = tabLayout.tabCount

        if (tabCount <= 3) {
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            val tabWidth = tabLayout.resources.getDimensionPixelSize(R.dimen.sns_levels_badge_size_medium)
            val totalWidth = tabWidth * tabCount
            if (totalWidth >= tabLayout.resources.displayMetrics.widthPixels) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                tabLayout.tabMode = TabLayout.MODE_FIXED
                tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            }
        }
    }

    private fun addTab(tabLayout: TabLayout, userLevelGroup: UserLevelGroup) {
        val customView = createTabCustomView(tabLayout, userLevelGroup)

        // Locked groups are drawn at half opacity.
        customView.alpha = if (userLevelGroup.isUnlocked) ALPHA_UNLOCKED else ALPHA_LOCKED

        // The tag lets findTabByTag locate the selected group and gives the selection listener its
        // LevelGroup; the group name serves as the accessibility description.
        val newTab = tabLayout.newTab()
            .setTag(userLevelGroup.levelGroup)
            .setCustomView(customView)
            .setContentDescription(userLevelGroup.levelGroup.name)

        tabLayout.addTab(newTab)
    }

    companion object {
        const val ARG_USER_ID: String = "arg_user_id"

        private const val ALPHA_UNLOCKED = 1.0f
        private const val ALPHA_LOCKED = 0.5f
    }
}
