/*
 * Shows a bottom sheet with two tabs, one per battler, each holding that battler's top-fans page
 * under a header with the battler's name and diamond amount. The injected TopFansTabsData feeds
 * both the pager adapter and the view model. The view model gets the two broadcaster ids, the
 * current tab after each settled page change, and follow toggles reported by child fragments. In
 * return it drives the title's visibility and each tab's diamond amount. Swiping is turned off, so
 * pages change only through the tab layout.
 */
package io.wondrous.sns.battles.topfans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.android.viewId
import com.meetme.util.androidx.fragment.getColor
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject
import javax.inject.Named
import sns.battles.res.R
import sns.live.navigator.SnsMiniProfileNavigator

class BattleTopFansTabFragment : ModalBottomSheetFragment<BattleTopFansTabFragment>() {

    @Inject
    @Named(ARGS_TOP_FANS_TABS)
    internal lateinit var args: TopFansTabsData

    @Inject
    @ViewModel
    internal lateinit var viewModel: BattleTopFansDiamondBalanceViewModel

    private val multiStateView by viewId<SnsMultiStateView>(R.id.sns_battle_top_fans_tab_multi_state_view)
    private val viewPager by viewId<ViewPager2>(R.id.sns_battle_top_fans_tab_pages)
    private val tabLayout by viewId<TabLayout>(R.id.sns_battle_top_fans_tabs)
    private val titleView by viewId<View>(R.id.sns_battle_top_fans_title)

    private val tabIndicatorColors: IntArray by lazy {
        // It's an order of our tabs,
        // left is blue and right is red, so default indicator color as well
        intArrayOf(getColor(R.color.sns_battle_challenger_blue),
            getColor(R.color.sns_battle_challenger_red))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val theme = (SnsFeatureTheme(
            R.attr.snsBattleTopFansTabFragmentStyle,
            R.style.Sns_MultiStateView_BattleTopFansTab
        ))
        // Inflates through a context wrapped by a feature theme built from the style attribute and
        // the default multi-state style, so the layout's views pick up that styling.
        return inflater.cloneInContext(theme.wrap(requireContext()))
            .inflate(R.layout.sns_battle_top_fans_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are broadcaster ids, while the pages get broadcast ids; the view model uses them
        // to track each side's diamond amount.
        viewModel.updateUserIds(
            leftUserId = args.leftBattlerData.broadcasterId,
            rightUserId = args.rightBattlerData.broadcasterId
        )
        observe(viewModel.isNotEmptyState) {
            titleView.isVisible = it
        }

        val pagerAdapter = BattleTopFansPagerAdapter(this, args)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Acting only once scrolling settles means the positions passed during a tab-click
                // animation reach neither the view model nor the indicator color.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    val position = viewPager.currentItem
                    viewModel.onCurrentTabUpdate(isLeftBattlerTab = position == LEFT_TAB)
                    when (position) {
                        LEFT_TAB -> {
                            tabLayout.setSelectedTabIndicatorColor(
                                tabIndicatorColors[LEFT_TAB]
                            )
                        }
                        RIGHT_TAB -> {
                            tabLayout.setSelectedTabIndicatorColor(
                                tabIndicatorColors[RIGHT_TAB]
                            )
                        }
                    }
                }
            }
        })

        setUpTabs()
        viewPager.isUserInputEnabled = false

        multiStateView.enableRefreshing(false)
        multiStateView.enableNestedScroll(false)
        multiStateView.showContent()

        // The pager's pages live in this fragment's child fragment manager, so follow results they
        // post under this key arrive here. A bundle without the follow-status parcel ends the
        // listener with no update.
        childFragmentManager.setFragmentResultListener(
            "sns.intent.action.TOGGLE_FOLLOW",
            viewLifecycleOwner
        ) { _, bundle ->
            val data = bundle.getParcelable<SnsMiniProfileNavigator.UserFollowStatus>(
                "sns.intent.extra.userFollowStatusIntentResult"
            )?.let {
                FollowData(
                    userId = it.userId,
                    isFollowing = it.isFollowing
                )
            } ?: return@setFragmentResultListener
            viewModel.onFollowUpdate(data)
        }
    }

    override val dialogHeightInPercentage: Float = 0.6f

    private fun setUpTabs() {
        viewPager.currentItem = 1
        // The empty configure lambda leaves one blank tab per adapter item, which is two here; the
        // headers come from the custom views set below.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()

        // If isLeftBattler is true the sheet opens on page 0, otherwise on page 1.
        val startPage = if (args.isLeftBattler) LEFT_TAB else RIGHT_TAB
        viewPager.currentItem = startPage

        val tabs = listOf(
            createCustomView(args.leftBattlerData.broadcasterFullName),
            createCustomView(args.rightBattlerData.broadcasterFullName)
        )
        tabLayout.getTabAt(LEFT_TAB)?.customView = tabs[LEFT_TAB]
        tabLayout.getTabAt(RIGHT_TAB)?.customView = tabs[RIGHT_TAB]
        // The indicator is colored here because the page callback only recolors after a scroll
        // settles.
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColors[startPage])

        // Observed with the view lifecycle, so updates stop when the view is destroyed; each
        // amount goes to its matching header.
        observe(viewModel.leftUserDiamondsAmount, viewLifecycleOwner) {
            tabs[LEFT_TAB].updateAmount(it)
        }

        observe(viewModel.rightUserDiamondsAmount, viewLifecycleOwner) {
            tabs[RIGHT_TAB].updateAmount(it)
        }

        // Reports the starting tab directly instead of waiting for a scroll-state change.
        viewModel.onCurrentTabUpdate(isLeftBattlerTab = startPage == LEFT_TAB)
    }

    /**
     * Header starts with just the name, which may be null; the diamond amount is filled in later
     * by the observers.
     */
    private fun createCustomView(name: String?) = BattleTopFanTab(requireContext()).apply {
        updateName(name)
    }

    /**
     * Injection through the tabs subcomponent must fill args and viewModel before onViewCreated
     * reads them.
     */
    override fun createInjector(): SnsInjector<BattleTopFansTabFragment> {
        return SnsInjector {
            fragmentComponent()
                .battleTopFansComponentTabsComponent()
                .inject(it)
        }
    }

    companion object {
        const val TAG = "BattleTopFansTabFragment"
        const val LEFT_TAB = 0
        const val RIGHT_TAB = 1
        const val ARGS_TOP_FANS_TABS = "battleTopFansTabsArgs"

        /**
         * The data is packed into the fragment's arguments, and the module reads it back from
         * there during injection.
         */
        fun show(fm: FragmentManager, args: TopFansTabsData) {
            BattleTopFansTabFragment().apply {
                arguments = args.toParcelableDataArgs()
            }.show(fm, TAG)
        }
    }
}
