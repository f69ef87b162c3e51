/*
 * Shows a ranked list of a user's gifters for one period ("ALL", "WEEK" or "PREVIOUS_WEEK"),
 * passed in through the argument bundle that newInstance builds. onCreate reads those arguments,
 * injects dependencies and gives the user id, broadcast id and period to a FansViewModel, and
 * onCreateView picks a themed inflater for the period. onViewCreated builds a concat adapter (name
 * header, an optional top-fans row from last week, then the fan rows) and observes the view
 * model's LiveData for list data, loading and content states and profile-open events. Row clicks
 * go to the view model, which answers with events that open either the host app's profile or a
 * mini profile. Follow, block and report results from the parent fragment manager go to the view
 * model or to a BroadcastCallback found from this fragment.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProviderKt;
import io.wondrous.sns.NetworkState;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.VideoEventsViewModel;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.userids.TmgUserId;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.theme.SnsFeatureTheme;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.adapters.FansAdapter;
import io.wondrous.sns.ui.adapters.FansNameHeaderAdapter;
import io.wondrous.sns.ui.adapters.LastWeeksTopFansAdapter;
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Inject;

import sns.common.ui.R;

import unnamed.BundleHelper;
import unnamed.ConcatAdapter2;
import unnamed.StringSanitizer;
import unnamed.StringUtils3;
import unnamed.ToastHelper;
import unnamed.ViewVisibility;

public class FansFragment extends SnsFragment {

    /**
     * Argument bundle keys written by newInstance and read back in onCreate, so both sides must
     * use the same strings.
     */
    private static final String KEY_TMG_USER_ID = "tmg_user_id";
    private static final String KEY_PERIOD = "period";
    private static final String KEY_FOLLOW_SOURCE = "follow_source";
    private static final String KEY_BROADCAST_ID = "broadcast_id";

    private RecyclerView mRecyclerView;

    private View mLoadingView;

    private SnsMultiStateView mMultiStateView;

    /**
     * Passed unchanged to every mini profile opened from this page, and may be null.
     */
    private @Nullable String mFollowSource;
    private @TmgUserId String mUserId;
    /**
     * Read in onCreate with "ALL" as the default when the argument is absent or null; onCreateView
     * themes any value it does not recognise like "ALL", but the view model receives the raw
     * value.
     */
    private String period;

    private @Nullable
    String mFansHeaderName;
    /**
     * Chosen in onCreate: the all-time gifters header for "ALL" and the week gifters header for
     * every other period, "PREVIOUS_WEEK" included.
     */
    private @StringRes int mFansHeaderStringRes;

    private FansViewModel mViewModel;
    private FansAdapter mAdapter;
    private ConcatAdapter2 mMergeAdapter;
    /**
     * Created the first time a list of exactly three last-week fans arrives, and reset to null
     * each time a new view is built.
     */
    private @Nullable
    LastWeeksTopFansAdapter mLastWeeksTopFansAdapter;
    private VideoEventsViewModel mVideoEventsViewModel;

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    @Inject
    MiniProfileViewManager mMiniProfileManager;
    @Inject
    SnsFeatures mFeatures;
    @Inject
    SnsTracker mTracker;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    /**
     * The values travel only in the argument bundle, which the framework keeps when it recreates
     * the fragment, so onCreate can always read them back.
     */
    public static FansFragment newInstance(String period, @NonNull @TmgUserId String tmgUserId,
                                           @Nullable String followSource, @Nullable String broadcastId) {
        FansFragment fragment = new FansFragment();
        fragment.setArguments(BundleHelper.builder()
                .putString(KEY_PERIOD, period)
                .putString(KEY_TMG_USER_ID, tmgUserId)
                .putString(KEY_FOLLOW_SOURCE, followSource)
                .putString(KEY_BROADCAST_ID, broadcastId)
                .build());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come first because mViewModelFactory is needed below to build both view
        // models.
        Injector.get(requireContext()).inject(this);
        super.onCreate(savedInstanceState);

        BaseBundle args = requireArguments();

        // The sanitized id goes to the view model and is later compared in openMiniProfile to
        // decide whether a mini profile shows the page owner.
        mUserId = StringSanitizer.sanitize(args.getString(KEY_TMG_USER_ID));
        mFollowSource = args.getString(KEY_FOLLOW_SOURCE, null);
        period = args.getString(KEY_PERIOD, "ALL");

        mFansHeaderStringRes = "ALL".equals(period)
                ? R.string.sns_header_all_time_gifters
                : R.string.sns_header_week_gifters;

        // Scoped to this fragment, so each fans page keeps its own model; the video events model
        // below is scoped to the activity and shared by anything in it that asks for the same
        // class.
        mViewModel = new ViewModelProvider(this, mViewModelFactory).get(FansViewModel.class);
        mViewModel.setModel(mUserId, args.getString(KEY_BROADCAST_ID), period);

        mVideoEventsViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(VideoEventsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @StyleRes int styleRes;
        @AttrRes int attrRes;
        // Each period maps to a theme attribute and a style; unknown values fall through to the
        // "ALL" branch. For example, "PREVIOUS_WEEK" selects snsFansPreviousWeekMainFragmentStyle
        // with Sns_MultiStateView_Fans_PreviousWeek.
        switch (period) {
            case "WEEK":
                attrRes = sns.core.R.attr.snsFansWeekMainFragmentStyle;
                styleRes = sns.core.R.style.Sns_MultiStateView_Fans_Week;
                break;
            case "PREVIOUS_WEEK":
                attrRes = sns.core.R.attr.snsFansPreviousWeekMainFragmentStyle;
                styleRes = sns.core.R.style.Sns_MultiStateView_Fans_PreviousWeek;
                break;
            case "ALL":
            default:
                attrRes = sns.core.R.attr.snsFansAllMainFragmentStyle;
                styleRes = sns.core.R.style.Sns_MultiStateView_Fans_All;
                break;
        }
        // Wrapping the context in another context themed via overlay
        final Context contextThemeWrapper = new SnsFeatureTheme(attrRes, styleRes).wrap(requireContext());
        // Cloning the inflater makes every view in the layout resolve its attributes against the
        // wrapped theme, not the host context's theme.
        LayoutInflater snsInflater = inflater.cloneInContext(contextThemeWrapper);

        // Inflate the layout for this fragment
        return snsInflater.inflate(sns.core.R.layout.sns_fragment_fans, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters are rebuilt for each new view. Clearing the top-fans field makes the observer
        // below create and insert a fresh row, rather than enabling one that belongs to a
        // discarded concat adapter.
        mMergeAdapter = new ConcatAdapter2();
        mLastWeeksTopFansAdapter = null;
        // Always add the quick name header
        final FansNameHeaderAdapter nameHeaderAdapter = new FansNameHeaderAdapter(mFansHeaderStringRes);
        mMergeAdapter.addAdapter(nameHeaderAdapter);
        // Add the fans
        mAdapter = new FansAdapter(mImageLoader, new FansAdapter.FanClickedCallback() {
            @Override
            public void onFanRowClicked(@NonNull SnsUserDetails user) {
                openProfile(user);
            }

            @Override
            public void onFollowClicked(@NonNull String userId, boolean isFollowing) {
            }
        });
        // The fan list is set as the root adapter, apart from the header added with addAdapter and
        // the top-fans row that is later inserted at index 0.
        mMergeAdapter.setRootAdapter(mAdapter);

        mLoadingView = view.findViewById(sns.core.R.id.sns_viewers_loader);
        mMultiStateView = view.findViewById(sns.core.R.id.sns_fans_multi_state_view);
        // Pull to refresh is off; the listener still routes any refresh of this view to
        // mViewModel.refresh().
        mMultiStateView.enableRefreshing(false);
        mMultiStateView.enableNestedScroll(false);
        mMultiStateView.setOnRefreshListener(() -> mViewModel.refresh());

        mRecyclerView = view.findViewById(sns.core.R.id.fans_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mMergeAdapter);

        // Events come wrapped so that getContentIfNotHandled returns null once they have been
        // consumed; a value delivered again to a rebuilt view therefore does not open the profile
        // a second time.
        mViewModel.getOpenProfile().observe(getViewLifecycleOwner(),
                userIdAndVideo -> {
                    final Pair<String, SnsVideo> unhandledUserIdAndVideo = userIdAndVideo.getContentIfNotHandled();
                    if (unhandledUserIdAndVideo == null) {
                        return;
                    }
                    openMiniProfile(unhandledUserIdAndVideo.first, unhandledUserIdAndVideo.second);
                });

        mViewModel.getOpenHostAppProfile().observe(getViewLifecycleOwner(),
                openHostProfile -> {
                    final Pair<SnsUserDetails, SnsVideo> event = openHostProfile.getContentIfNotHandled();
                    if (event == null) {
                        return;
                    }
                    openHostAppProfile(event.first, event.second);
                });

        mViewModel.getData().observe(getViewLifecycleOwner(), users -> {
            mAdapter.submitList(users);
        });

        mViewModel.getLastWeeksTopFans().observe(getViewLifecycleOwner(), fans -> {
            // The top-fans row shows only for a list of exactly three fans. Any other count, zero
            // included, disables a row that already exists without removing it from the concat
            // adapter.
            if (fans.size() == 3) {
                // The adapter is built and inserted only once per view. Afterwards it is only enabled or
                // disabled, so the concat adapter never holds two copies.
                if (mLastWeeksTopFansAdapter == null) {
                    mLastWeeksTopFansAdapter = new LastWeeksTopFansAdapter(mImageLoader, fan -> {
                        mTracker.track(TrackingEvent.BOTW_OPENED_LEADERBOARD_SCREEN);
                        openProfile(fan);
                    });
                    // Put it at the beginning
                    mMergeAdapter.addAdapterAt(0, mLastWeeksTopFansAdapter);
                } else {
                    mMergeAdapter.setAdapterEnabled(mLastWeeksTopFansAdapter, true);
                }
                mLastWeeksTopFansAdapter.setLastWeeksTopFans(fans);
                // Redraws the row after its fans have been replaced, both on first insertion and
                // when it is re-enabled.
                mLastWeeksTopFansAdapter.notifyDataSetChanged();
            } else if (mLastWeeksTopFansAdapter != null) {
                mMergeAdapter.setAdapterEnabled(mLastWeeksTopFansAdapter, false);
            }
        });

        mViewModel.getPageLoadState().observe(getViewLifecycleOwner(), pageLoadState -> {
            // The small loader follows only page loads; the multi-state view below follows the
            // overall content state on its own.
            boolean isLoading = pageLoadState.getStatus() == NetworkState.Status.LOADING;
            ViewVisibility.setVisible(isLoading, mLoadingView);
        });

        mViewModel.getContentState().observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                case CONTENT:
                    mMultiStateView.showContent();
                    break;
                case LOADING:
                    mMultiStateView.showLoading();
                    break;
                // Each empty or error screen gets an action button that calls refresh on the
                // multi-state view.
                case EMPTY_DATA: {
                    mMultiStateView.showEmptyGeneric();
                    mMultiStateView.setActionBtnOnClickListener(v -> mMultiStateView.refresh());
                }
                break;
                case ERROR_NO_CONNECTION: {
                    mMultiStateView.showErrorNetwork();
                    mMultiStateView.setActionBtnOnClickListener(v -> mMultiStateView.refresh());
                }
                break;
                case ERROR: {
                    mMultiStateView.showErrorGeneric();
                    mMultiStateView.setActionBtnOnClickListener(v -> mMultiStateView.refresh());
                }
                break;
            }
        });

        // An interruption reported by the activity-wide video events model shows the network error
        // screen whatever the fans content state is, until the next content state value replaces
        // it.
        observe(mVideoEventsViewModel.getConnectionInterrupted(), interruptionEvent -> {
            mMultiStateView.showErrorNetwork();
            mMultiStateView.setActionBtnOnClickListener(v -> mMultiStateView.refresh());
        });

        observe(mViewModel.getLocationDisplayEnabled(), locationVisible -> {
            mAdapter.updateLocationConfig(locationVisible);
        });

        // The listeners are tied to the view lifecycle, so results posted to the parent fragment
        // manager reach them only while this view is started, and these keys must match the keys
        // the sender uses.
        getParentFragmentManager().setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW", getViewLifecycleOwner(), (requestKey, args) -> {
            doOnToggledFollow(args);
        });
        getParentFragmentManager().setFragmentResultListener("com.meetme.intent.action.BLOCK", getViewLifecycleOwner(), (requestKey, args) -> {
            doOnBlock(args);
        });
        getParentFragmentManager().setFragmentResultListener("com.meetme.intent.action.REPORT", getViewLifecycleOwner(), (requestKey, args) -> {
            doOnReport(args);
        });
    }

    private void doOnToggledFollow(Bundle args) {
        final UserProfileResult result = args.getParcelable("com.meetme.intent.extra.profileIntentResult");
        // The request asks for the opposite of result.following, so a result saying the user is
        // followed leads to an unfollow; a null result does nothing.
        if (result != null) {
            // A failed request is tracked by the view model.
            mViewModel.updateFollow(result.tmgUserId, !result.following, result.followSource).subscribe(() -> { }, error -> { });
        }
    }

    private void doOnBlock(Bundle args) {
        final UserProfileResult result = args.getParcelable("com.meetme.intent.extra.profileIntentResult");
        // Blocking requires a non-empty parse user id, and the TMG id passed along comes from the
        // result's user details.
        if (result != null && !StringUtils3.isEmpty(result.parseUserId)) {
            // With no BroadcastCallback, the block result is dropped.
            final BroadcastCallback callback = BroadcastCallbackProviderKt.findBroadcastCallbacks(this);
            if (callback != null) {
                callback.onUserBlocked(result.parseUserId, result.getSnsUserDetails().getTmgUserId());
            }
        }
    }

    private void doOnReport(Bundle args) {
        // Defaults to false when the flag is missing from the result.
        final boolean userWasBlocked = args.getBoolean("com.meetme.intent.extra.userBlockedResult", false);
        final BroadcastCallback callback = BroadcastCallbackProviderKt.findBroadcastCallbacks(this);
        if (callback != null) {
            callback.showBroadcasterReportedDialog(userWasBlocked);
        }
    }

    private void onLeaderboardError(Throwable error) {
        ToastHelper.show(getContext(), R.string.sns_errors_generic_default_try_again);
        final Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).dismiss();
        }
    }

    private void openHostAppProfile(SnsUserDetails user, @Nullable SnsVideo video) {
        // The host app gets the first chance to open the profile; only when it reports that it did
        // not handle it does a mini profile open for the user's TMG id.
        final boolean handledExternally = mAppSpecifics.openProfile(getContext(), user);
        if (!handledExternally) {
            openMiniProfile(user.getTmgUserId(), video);
        }
    }

    private void openMiniProfile(String userId, @Nullable SnsVideo video) {
        // Returns early while a mini profile for this fragment already exists, so repeated taps do
        // not stack them.
        if (mMiniProfileManager.exists(this)) {
            return;
        }

        final String videoId = video == null ? null : video.getObjectId();

        // The last boolean before the trailing null arguments is true only when the viewed user is
        // the page owner; TextUtils.equals also counts two nulls as equal.
        mMiniProfileManager.create(userId, mFollowSource, videoId,
                null,
                false, false, false,
                true, false, true,
                TextUtils.equals(userId, mUserId),
                null, null, false, false, null)
                .show(this);
    }

    /**
     * A click only notifies the view model; navigation happens when the view model emits one of
     * the profile events observed in onViewCreated.
     */
    private void openProfile(SnsUserDetails user) {
        mViewModel.onOpenProfileClick(user);
    }
}
