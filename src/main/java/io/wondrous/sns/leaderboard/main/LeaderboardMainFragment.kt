/*
 * Runs the leaderboards screen: a spinner of leaderboard types, a row of time slices, a card with
 * the viewer's own rank, a weekly reset note, and a child fragment in R.id.content for the chosen
 * leaderboard. onCreate injects the dependencies, and onViewCreated finds the views, builds the
 * adapters and subscribes to the view model's streams, each handler updating part of the UI. User
 * actions go back to the view model: spinner picks call typeSelected, slice taps call
 * sliceSelected, and follow results from other screens call toggleFollow. The selectedType stream
 * swaps the child fragment, and that child may tint the app bar through the callback set in
 * onAttachFragment.
 */
package io.wondrous.sns.leaderboard.main

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.meetme.util.android.OnFragmentReselectedListener
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.view.setMargin
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.data.model.SnsPillType
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardSpinnerItem
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.formater.LeaderboardWeeklyResetFormatter
import io.wondrous.sns.leaderboard.fragment.LeaderboardContestsFragment
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment
import io.wondrous.sns.leaderboard.fragment.LeaderboardMvp
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker
import io.wondrous.sns.leaderboard.views.SnsLeaderboardSelfPositionItemView
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import sns.core.R
import sns.option.Option
import unnamed.ComponentLocator
import unnamed.FragmentArgs
import io.reactivex.schedulers.Schedulers

/**
 * Also acts as an OnFragmentReselectedListener, so reselecting this page scrolls the current child
 * leaderboard back to the top.
 */
class LeaderboardMainFragment : SnsFragment(), OnFragmentReselectedListener {

    companion object {

        /**
         * Bundle key that createArgs stores the args parcelable under; this class never reads it
         * back itself, because leaderboardArgs arrives by injection.
         */
        const val ARGS_DATA = "fragment:args:data"

        /**
         * JvmOverloads gives Java callers a no-argument overload that uses a default
         * LeaderboardMainFragmentArgs.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(args: LeaderboardMainFragmentArgs = LeaderboardMainFragmentArgs()): LeaderboardMainFragment =
            LeaderboardMainFragment().apply {
                arguments = createArgs(args)
            }

        /**
         * The capacity of 1 matches the single entry put here.
         */
        fun createArgs(args: LeaderboardMainFragmentArgs) = Bundle(1).apply {
            putParcelable(ARGS_DATA, args)
        }

        /**
         * Builds the same args bundle newInstance uses and hands it, together with this class, to
         * FragmentArgs.create.
         */
        fun state(args: LeaderboardMainFragmentArgs): Bundle = FragmentArgs.create(LeaderboardMainFragment::class.java, createArgs(args))
    }

    @Inject
    lateinit var leaderboardArgs: LeaderboardMainFragmentArgs

    @ViewModel
    @Inject
    lateinit var leaderboardMainViewModel: LeaderboardMainViewModel

    @Inject
    lateinit var leaderboardsTracker: LeaderboardsTracker

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    /**
     * Nullable copy of appBarLayout for the child callback, which can run from onAttachFragment
     * before onViewCreated has set the lateinit; reading the lateinit then would throw, while this
     * copy just skips the tint.
     */
    private var localAppBarLayout: AppBarLayout? = null

    private lateinit var appBarLayout: AppBarLayout

    private lateinit var globalEmptyView: View

    private lateinit var leaderboardSelfPositionItemView: SnsLeaderboardSelfPositionItemView

    private lateinit var leaderboardSelfPositionContainerView: MaterialCardView

    private lateinit var leaderboardsSpinner: Spinner

    private lateinit var leaderboardTypeAdapter: LeaderboardTypeAdapter

    private lateinit var leaderboardWeeklyResetFormatter: LeaderboardWeeklyResetFormatter

    private lateinit var sliceAdapter: LeaderboardSliceAdapter

    private lateinit var sliceRecyclerView: RecyclerView

    private lateinit var weeklyResetTextView: TextView

    /**
     * Attached only through setSpinnerSelection, so the spinner reports user picks only after the
     * first list with more than one entry has arrived.
     */
    private val spinnerOnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(adapter: AdapterView<*>?) {

        }

        // The adapter keeps the position for its own rendering; the view model then publishes the
        // new type on selectedType, which swaps the child fragment.
        override fun onItemSelected(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
            leaderboardTypeAdapter.selectedPosition = position
            leaderboardMainViewModel.typeSelected(leaderboardTypeAdapter.getItem(position))
        }
    }

    /**
     * Only LeaderboardFragment children get the callback; their colour goes onto the app bar and
     * stays there until onLeaderboardTypeChanged resets it to transparent.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is LeaderboardFragment) {
            childFragment.setCallback(object : LeaderboardFragment.Callback {
                override fun updateWinnerBackgroundColor(@ColorInt color: Int) {
                    localAppBarLayout?.setBackgroundColor(color)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected members are already set when the
        // base fragment's onCreate runs.
        fragmentComponent().leaderboardMainComponent().inject(this)
        // Passing null means the child fragment manager restores nothing, so the child in
        // R.id.content is always rebuilt from the view model's selectedType rather than from saved
        // state.
        super.onCreate(null)
        // Counted on every onCreate, including recreation after a configuration change.
        leaderboardsTracker.onLeaderboardsOpened()
        leaderboardWeeklyResetFormatter = LeaderboardWeeklyResetFormatter(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_leaderboard_main, container, false)
    }

    override fun onReselected() {
        // The scroll and expand only happen when the current child implements LeaderboardMvp.View;
        // here the app bar expands with animation.
        val fragment = ComponentLocator.findFragmentById(childFragmentManager, R.id.content)
        if (fragment is LeaderboardMvp.View) {
            fragment.scrollToTheTop()
            appBarLayout.setExpanded(true, true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pending tracking events are sent each time the screen stops.
        leaderboardsTracker.flush()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.sns_leaderboard_appbar)
        localAppBarLayout = appBarLayout
        leaderboardSelfPositionItemView = view.findViewById(R.id.snsLeaderboardCurrentPositionItem)
        leaderboardSelfPositionContainerView = view.findViewById(R.id.snsLeaderboardCurrentPositionContainer)
        weeklyResetTextView = view.findViewById(R.id.sns_leaderboard_weekly_reset)
        leaderboardsSpinner = view.findViewById(R.id.sns_leaderboard_type_spinner)
        globalEmptyView = view.findViewById(R.id.sns_leaderboard_global_empty_view)

        leaderboardTypeAdapter = LeaderboardTypeAdapter(requireContext(), snsImageLoader)
        leaderboardsSpinner.adapter = leaderboardTypeAdapter

        sliceRecyclerView = view.findViewById(R.id.sns_leaderboard_slices)
        // With nested scrolling off, the slice row does not drive the app bar's collapse.
        sliceRecyclerView.isNestedScrollingEnabled = false
        sliceAdapter = LeaderboardSliceAdapter(object : LeaderboardSliceAdapter.SliceClickListener {
            override fun onSliceClicked(slice: LeaderboardSlice) {
                leaderboardMainViewModel.sliceSelected(slice)
            }
        })
        // Stable ids let the adapter rebind the row when the selected slice changes without
        // treating every item as new.
        sliceAdapter.setHasStableIds(true)
        // Slices sit on one line with space between them; setTimeSlices may switch this to
        // SPACE_EVENLY.
        val flexboxLayoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.NOWRAP).apply {
            justifyContent = JustifyContent.SPACE_BETWEEN
        }
        sliceRecyclerView.layoutManager = flexboxLayoutManager
        // The row saves no state of its own; slices and the selection come back from the view
        // model's streams.
        sliceRecyclerView.isSaveEnabled = false
        sliceRecyclerView.adapter = sliceAdapter

        leaderboardMainViewModel.apply {
            // Null entries are dropped before the list reaches the adapter and the spinner
            // visibility logic.
            observe(spinnerTypeItems) { leaderboardMainViewModel.run { onLeaderboardsLoaded(it.items.filterNotNull(), it.selected) } }
            observe(selectedType) { onLeaderboardTypeChanged(it) }
            observe(selectedSlice) { sliceAdapter.selectedSlice = it }
            observe(availableSlices) { setTimeSlices(it) }
            observe(showSlices) { sliceRecyclerView.setVisible(it) }
            observe(showResetAnnouncement) { onResetAnnouncement(it) }
            observe(selfUser) { bindSelfUserPosition(it) }
            observe(showLocationLabelConfig) { leaderboardSelfPositionItemView.setUserDetailsVisible(it) }
        }
        // Follow changes made elsewhere come back as a fragment result under this key and are
        // passed on to the view model.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, result ->
            doOnToggledFollow(result)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before the fragment is attached, when childFragmentManager
        // would throw, so they are ignored then.
        if (!isAdded) return
        val fragment = childFragmentManager.findFragmentById(R.id.content)
        // Reset to expanded state immediately when this leaderboard page is selected
        if (isVisibleToUser && fragment != null && fragment.isAdded) {
            // Unlike onReselected, this expands without animation so the page shows fully open at
            // once.
            appBarLayout.setExpanded(true, false)
        }
    }

    /**
     * Shows or hides the viewer's own-rank card; for Show it paints the background, binds user and
     * style, then picks the earnings pill from the leaderboard type.
     */
    private fun bindSelfUserPosition(state: LeaderboardMainViewModel.LeaderCardState) {
        when (state) {
            is LeaderboardMainViewModel.LeaderCardState.Hide -> {
                leaderboardSelfPositionItemView.visibility = View.GONE
            }
            is LeaderboardMainViewModel.LeaderCardState.Show -> {
                val item = state.item
                val itemStyle = item.itemStyle
                // GradientDrawable needs at least two colours, so a single colour is doubled: [c]
                // becomes [c, c], giving a flat fill.
                val tertiaryColor = itemStyle.tertiaryColors.let { if (it.size == 1) it + it else it }
                val backgroundDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, tertiaryColor.toIntArray()).apply {
                    // The drawable takes the card's corner radius so its corners match the card.
                    cornerRadius = leaderboardSelfPositionContainerView.radius
                }
                leaderboardSelfPositionContainerView.background = backgroundDrawable
                leaderboardSelfPositionItemView.setUser(snsImageLoader, item)
                leaderboardSelfPositionItemView.setStyle(itemStyle)
                // Positions are zero-based, so an item at position 0 is shown as rank 1.
                leaderboardSelfPositionItemView.showPosition(item.position + 1, true, isSweetSpot = item.isSweetSpot)
                leaderboardSelfPositionItemView.setCloseIconView(sns.common.ui.R.drawable.ic_bc_close)
                leaderboardSelfPositionItemView.visibility = View.VISIBLE
                val me = state.type
                // Global boards use the spinner item's images; any id other than POPULAR or
                // BATTLE_WINS falls back to the TOP_DIAMONDS images.
                if (me is LeaderboardType.Global) {
                    val globalLeaderboard = when (me.leaderboardId) {
                        SnsLeaderboardType.POPULAR -> LeaderboardSpinnerItem.MOST_POPULAR
                        SnsLeaderboardType.BATTLE_WINS -> LeaderboardSpinnerItem.BATTLE_WINS
                        else -> LeaderboardSpinnerItem.TOP_DIAMONDS
                    }
                    leaderboardSelfPositionItemView.setUserEarningsDrawable(
                        globalLeaderboard.imageBackgroundResourceId,
                        globalLeaderboard.imageResourceId
                    )
                } else if (me is LeaderboardType.Contest) {
                    // A Contest type is expected to come with a LeaderboardItem.Contest; the cast
                    // throws if it does not.
                    val contest = item as LeaderboardItem.Contest
                    when (contest.pillType) {
                        SnsPillType.UNIQUE_GIFTER -> {
                            leaderboardSelfPositionItemView.setUserEarningsDrawable(
                                R.color.sns_uniques_gifter_view_color,
                                0
                            )
                        }
                        SnsPillType.DIAMONDS -> {
                            leaderboardSelfPositionItemView.setUserEarningsDrawable(
                                R.color.sns_diamond_count_view_color,
                                R.drawable.sns_ic_list_diamond_white
                            )
                        }
                        // XP is the only pill type for which this method sets the earnings text,
                        // formatted from the contest earnings and the XP label.
                        SnsPillType.XP -> {
                            leaderboardSelfPositionItemView.setUserEarnings(
                                R.string.sns_contest_user_earnings_format,
                                contest.earnings,
                                getString(R.string.sns_xp)
                            )
                            leaderboardSelfPositionItemView.setUserEarningsDrawable(
                                R.color.sns_xp_pill_color,
                                0
                            )
                        }
                        SnsPillType.SUBSCRIBERS -> {
                            leaderboardSelfPositionItemView.setUserEarningsDrawable(
                                R.color.sns_subscription_pill_color,
                                sns.live.subs.res.R.drawable.sns_ic_live_subscription_12dp
                            )
                        }
                        else -> {
                            // Pill types not listed above get the diamond colour with no image
                            // resource.
                            leaderboardSelfPositionItemView.setUserEarningsDrawable(
                                R.color.sns_diamond_count_view_color,
                                0
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the profile result parcelable and, when present, forwards the user id, follow state
     * and source to the view model; a missing extra does nothing.
     */
    private fun doOnToggledFollow(result: Bundle) {
        val profileResult: UserProfileResult? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and newer use the typed getParcelable; older versions fall back to the
                // deprecated untyped call.
                result.getParcelable(
                    "com.meetme.intent.extra.profileIntentResult",
                    UserProfileResult::class.java
                )
            } else {
                @Suppress("DEPRECATION") result.getParcelable("com.meetme.intent.extra.profileIntentResult")
            }
        profileResult?.let {
            // The toggle runs on the io scheduler and the result is not observed here.
            leaderboardMainViewModel.toggleFollow(it.tmgUserId, it.following, it.followSource)
                .subscribeOn(Schedulers.io()).subscribe()
        }
    }

    /**
     * Clears the app bar tint and empty view, then either shows the empty state or puts the
     * matching child leaderboard fragment into R.id.content.
     */
    private fun onLeaderboardTypeChanged(selected: Option<LeaderboardSpinnerItem>) {
        // Removes any colour a previous child set through the winner background callback.
        appBarLayout.setBackgroundColor(Color.TRANSPARENT)
        globalEmptyView.visibility = View.GONE

        val item = selected.orNull()
        // An empty Option means there is no leaderboard to show, so the empty view replaces the
        // content.
        if (item == null) {
            globalEmptyView.visibility = View.VISIBLE
            // Call this to remove any previous fragment that was displayed
            ComponentLocator.clear(childFragmentManager, R.id.content)
            return
        }
        val fragment = when (item) {
            is LeaderboardSpinnerItem.Global -> {
                val properties = LeaderboardProperties(
                    leaderboardArgs.isLiveNowNavigateToStream
                )
                // Each global leaderboard type maps to its own fragment, all sharing the same
                // properties.
                when (item.leaderboardType) {
                    SnsLeaderboardType.POPULAR -> LeaderboardMostPopularFragment.createInstance(properties)
                    SnsLeaderboardType.DIAMONDS -> LeaderboardTopDiamondsFragment.createInstance(properties)
                    SnsLeaderboardType.BATTLE_WINS -> LeaderboardBattleWinsFragment.createInstance(properties)
                }
            }
            is LeaderboardSpinnerItem.Contest -> {
                // Contest properties also carry whether the viewer opened it from a banner.
                val properties = LeaderboardProperties(
                    leaderboardArgs.isLiveNowNavigateToStream,
                    item.isBannerClickedByViewer
                )
                LeaderboardContestsFragment.createInstance(
                    LeaderboardType.Contest(item.snsContest.id),
                    properties
                )
            }
            else -> {
                // Spinner items other than Global and Contest are not supported and stop the app
                // here.
                throw IllegalStateException("Could not select item: $item")
            }
        }
        // Replacing the fragment in R.id.content removes the previous leaderboard's child.
        ComponentLocator.replace(childFragmentManager, fragment, R.id.content)
    }

    /**
     * With zero or one leaderboard the spinner row is hidden and no selection is applied; with
     * more it is shown, preselected and the slice row's top margin removed.
     */
    private fun onLeaderboardsLoaded(leaderboards: List<LeaderboardSpinnerItem>, selected: LeaderboardSpinnerItem?) {
        leaderboardTypeAdapter.items = leaderboards
        val spinnerParent = view?.findViewById<View>(R.id.sns_leaderboard_spinner_parent)
        if (leaderboards.size <= 1) {
            spinnerParent?.visibility = View.GONE
        } else {
            // indexOf relies on the selected item's equality with an entry of the list.
            selected?.let { selected -> setSpinnerSelection(leaderboards.indexOf(selected)) }
            spinnerParent?.visibility = View.VISIBLE
            // Keeps the left, right and bottom margins and passes 0 for the top, e.g. 16, 8, 16, 4
            // becomes 16, 0, 16, 4.
            val start = (sliceRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            val end = (sliceRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            val bottom = (sliceRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            sliceRecyclerView.setMargin(start, 0, end, bottom)
        }
    }

    private fun onResetAnnouncement(resetAnnouncement: LeaderboardMainViewModel.ResetAnnouncementState) {
        when (resetAnnouncement) {
            is LeaderboardMainViewModel.ResetAnnouncementState.Show -> {
                // The formatter turns the announced day of week into the reset text.
                weeklyResetTextView.text = leaderboardWeeklyResetFormatter.format(resetAnnouncement.dayOfWeek)
                weeklyResetTextView.visibility = View.VISIBLE
            }
            else -> {
                weeklyResetTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Applies a selection that came from the view model without echoing it back through
     * typeSelected.
     */
    private fun setSpinnerSelection(position: Int) {
        // temporarily remove the listener, otherwise the selection will trigger its callback
        leaderboardsSpinner.onItemSelectedListener = null
        // The adapter position is set by hand because the detached listener will not do it.
        leaderboardTypeAdapter.selectedPosition = position
        leaderboardsSpinner.setSelection(position)
        // Reattaching here is also what first enables user selections on the spinner.
        leaderboardsSpinner.onItemSelectedListener = spinnerOnItemSelectedListener
    }

    /**
     * Gives the slices to the adapter and may change their spacing.
     */
    private fun setTimeSlices(slices: List<LeaderboardSlice>) {
        sliceAdapter.setItems(slices)
        // When there are no more slices than LeaderboardSlice values they are spread evenly;
        // nothing here ever switches back to SPACE_BETWEEN.
        if (slices.size <= LeaderboardSlice.values().size) {
            (sliceRecyclerView.layoutManager as? FlexboxLayoutManager)?.justifyContent = JustifyContent.SPACE_EVENLY
        }
    }
}
