/*
 * Shows a user's fans in a view pager under a header of diamond totals, with loading and error
 * states around it. newInstance packs the user id, stats, broadcast id and flags into the
 * arguments. onCreate passes the id, stats and broadcast id to a FansTabViewModel scoped to this
 * fragment. onViewCreated waits for the view model's in-stream leaderboard info before it builds
 * the pager adapter, selects the requested tab and, when there is more than one page, binds the
 * header, the diamond counts and the content state to view model data.
 */
package io.wondrous.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.model.userids.TmgUserId;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.economy.diamonddialog.DiamondDialogFragment;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.ui.adapters.FansPagerAdapter;
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import sns.core.R;

import unnamed.BundleHelper;
import unnamed.StringUtils3;

/**
 * Members marked with Inject must be filled by the injector from createInjector before onCreate,
 * which reads mViewModelFactory.
 */
public class FansTabFragment extends SnsDaggerFragment<FansTabFragment> {

    /**
     * Tab ids are logical and are not pager positions: the adapter maps each id to its own
     * position, which can shift when pages are left out.
     */
    public static final int TAB_THIS_STREAM = 0;
    public static final int TAB_THIS_WEEK = 1;
    public static final int TAB_ALL_TIME = 2;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate and onViewCreated,
     * which read them back.
     */
    private static final String KEY_TMG_USER_ID = "tmg_user_id";
    private static final String KEY_FOLLOW_SOURCE = "follow_source";
    private static final String KEY_INITIAL_TAB = "initial_tab";
    private static final String KEY_THIS_WEEK_STAT = "this_week_stat";
    private static final String KEY_ALL_TIME_STAT = "all_time_stat";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_IS_BROADCASTING = "is_broadcasting";
    private static final String KEY_IS_ON_END_SCREEN = "isOnEndScreen";
    private static final String KEY_IS_BOUNCER = "isBouncer";

    private SnsMultiStateView mMultiStateView;
    private SnsDiamondInfoViewersHeaderView mDiamondInfoViewersHeaderView;
    private ViewPager mViewPager;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ConfigRepository mConfigRepository;

    private FansTabViewModel mViewModel;

    private FansPagerAdapter mPagerAdapter;

    private boolean mShowDiamondsInfoObserved;
    /**
     * Keyed by the TAB_* ids rather than pager positions, and refilled on every diamond count
     * emission.
     */
    private Map<Integer, Long> mDiamondsCounts = new HashMap<>(3);

    /**
     * Note the parameter order: the all-time stat comes before the this-week stat, and each is
     * stored under its own key, so onCreate reads them back correctly in the reverse order.
     */
    public static FansTabFragment newInstance(@NonNull @TmgUserId String tmgUserId, @Nullable String followSource,
                                              int initialTab, long allTimeDiamondsStat, long thisWeekDiamondsStat,
                                              @Nullable String broadcastId,
                                              boolean isBroadcasting, boolean isOnEndScreen, boolean isBouncer) {
        FansTabFragment fragment = new FansTabFragment();
        Bundle args = BundleHelper.builder()
                .putString(KEY_TMG_USER_ID, tmgUserId)
                .putString(KEY_FOLLOW_SOURCE, followSource)
                .putInt(KEY_INITIAL_TAB, initialTab)
                .putLong(KEY_ALL_TIME_STAT, allTimeDiamondsStat)
                .putLong(KEY_THIS_WEEK_STAT, thisWeekDiamondsStat)
                .putString(KEY_BROADCAST_ID, broadcastId)
                .putBoolean(KEY_IS_BROADCASTING, isBroadcasting)
                .putBoolean(KEY_IS_ON_END_SCREEN, isOnEndScreen)
                .putBoolean(KEY_IS_BOUNCER, isBouncer)
                .build();

        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected SnsInjector<FansTabFragment> createInjector() {
        // The injector lambda receives this fragment and lets the component assign its Inject
        // fields.
        return fragment -> snsComponent().inject(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPagerAdapter != null) {
            // Forwards results to the page currently on screen; before the first leaderboard info
            // arrives the adapter is null and results stop here.
            mPagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = new ViewModelProvider(this, mViewModelFactory).get(FansTabViewModel.class);
        Bundle bundle = requireArguments();
        // A missing stat reads as -1, for example when arguments were built without newInstance.
        mViewModel.setModel(bundle.getString(KEY_TMG_USER_ID),
                bundle.getLong(KEY_THIS_WEEK_STAT, -1),
                bundle.getLong(KEY_ALL_TIME_STAT, -1),
                bundle.getString(KEY_BROADCAST_ID));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_fans_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = requireArguments();
        final String tmgUserId = args.getString(KEY_TMG_USER_ID);
        // Bundle.getString with a default also covers a null value, so a null followSource passed
        // to newInstance ends up as this default string.
        final String followSource = args.getString(KEY_FOLLOW_SOURCE, "miniprofile_via_streamer_profile_top_fans");
        final int initialTab = args.getInt(KEY_INITIAL_TAB, TAB_ALL_TIME);

        mMultiStateView = view.findViewById(R.id.sns_fans_tab_multi_state_view);
        mMultiStateView.enableRefreshing(false);
        mMultiStateView.enableNestedScroll(false);

        mMultiStateView.setOnRefreshListener(() -> mViewModel.refresh());
        mDiamondInfoViewersHeaderView = view.findViewById(R.id.diamond_info_header);
        mViewPager = view.findViewById(R.id.sns_fans_view_pager);
        // Reset for each new view because observers bound to the previous view's lifecycle are
        // removed when that view is destroyed.
        mShowDiamondsInfoObserved = false;

        mAppSpecifics.getEconomyManager();

        final String broadcastId = args.getString(KEY_BROADCAST_ID);
        // The stream leaderboard check applies only when there is a broadcast id.
        final boolean isInStreamLeaderBoardEnabledByBroadcastId = !StringUtils3.isEmpty(broadcastId);
        mViewModel.getInStreamLeaderboardInfo().observe(getViewLifecycleOwner(), info -> {
            // Example: with a null broadcastId the tab is always enabled; with broadcast id "b1"
            // and info.isLeaderboardEnabled() false, it is disabled.
            boolean isLeaderboardTabEnabled = !isInStreamLeaderBoardEnabledByBroadcastId || info.isLeaderboardEnabled();
            // A new adapter is built for every info emission, so the page set follows the latest
            // leaderboard and gifts flags.
            mPagerAdapter = new FansPagerAdapter(getChildFragmentManager(), tmgUserId, followSource, isLeaderboardTabEnabled, broadcastId, info.isGiftsEnabled(), args.getBoolean(KEY_IS_BROADCASTING), args.getBoolean(KEY_IS_ON_END_SCREEN), args.getBoolean(KEY_IS_BOUNCER));
            mViewPager.setAdapter(mPagerAdapter);
            // The tab id is mapped to the adapter's position. ViewPager clamps out-of-range items
            // to a page in range.
            int initialPosition = initialTab == TAB_THIS_STREAM ? mPagerAdapter.getStreamPosition()
                    : initialTab == TAB_THIS_WEEK ? mPagerAdapter.getWeekPosition() : mPagerAdapter.getAllPosition();
            mViewPager.setCurrentItem(initialPosition);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only moves the pager when the selected position differs from its current
                    // item.
                    changeTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (mPagerAdapter.getCount() > 1) {
                mDiamondInfoViewersHeaderView.init(() -> mViewModel.showDiamondsInfoSelected(), mViewPager);
                // Guards against adding a second dialog observer when the info emits again for the
                // same view.
                if (!mShowDiamondsInfoObserved) {
                    mShowDiamondsInfoObserved = true;
                    observe(mViewModel.getShowDiamondsInfo(), getViewLifecycleOwner(), v -> {
                        boolean isBroadcaster = args.getBoolean(KEY_IS_BROADCASTING, false);
                        DiamondDialogFragment fragment = DiamondDialogFragment.create(isBroadcaster, false);
                        fragment.show(getChildFragmentManager(), "dialog_diamond");
                        // The observe helper's callback must return a value, so null is returned.
                        return null;
                    });
                }

                mViewModel.getDiamonds().observe(getViewLifecycleOwner(), diamondCounts -> {
                    // Header stats are indexed by adapter position, so each count is placed at the
                    // position the adapter gives for its period.
                    mDiamondInfoViewersHeaderView.setStatCount(mPagerAdapter.getWeekPosition(), diamondCounts.getWeekRecord());
                    mDiamondInfoViewersHeaderView.setStatCount(mPagerAdapter.getStreamPosition(), diamondCounts.getBroadcastDiamonds());
                    mDiamondInfoViewersHeaderView.setStatCount(mPagerAdapter.getAllPosition(), diamondCounts.getAllRecord());

                    mDiamondsCounts.put(TAB_THIS_STREAM, diamondCounts.getBroadcastDiamonds());
                    mDiamondsCounts.put(TAB_ALL_TIME, diamondCounts.getAllRecord());
                    mDiamondsCounts.put(TAB_THIS_WEEK, diamondCounts.getWeekRecord());
                });

                observe(mViewModel.getContentState(), getViewLifecycleOwner(), contentState -> {
                    switch (contentState) {
                        case CONTENT:
                            mMultiStateView.showContent();
                            break;
                        case ERROR:
                            mMultiStateView.showErrorGeneric();
                            // In both error states the action button calls
                            // mMultiStateView.refresh() to retry.
                            mMultiStateView.setActionBtnOnClickListener(v -> mMultiStateView.refresh());
                            break;
                        case LOADING:
                            mMultiStateView.showLoading();
                            break;
                        case ERROR_NO_CONNECTION:
                            mMultiStateView.showErrorNetwork();
                            mMultiStateView.setActionBtnOnClickListener(v -> mMultiStateView.refresh());
                            break;
                    }
                    return null;
                });
            } else {
                // With one page or none, the content state is not observed, so the view is forced
                // to show content and the diamond header is hidden.
                mMultiStateView.showContent();
                mDiamondInfoViewersHeaderView.setVisibility(View.GONE);
            }
        });
    }

    private void changeTab(int position) {
        // Skips setCurrentItem when the pager is already on that position, so the same page is not
        // selected again.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
    }
}
