/*
 * Shows the list of upcoming shows and acts as the View in an MVP trio. onAttach injects
 * repositories, onCreate builds the model and presenter from them, and onViewCreated wires the
 * list, the refresh gesture and the adapter before asking the presenter to load. onDestroyView
 * detaches the presenter so pending requests are cleared before view references are nulled. Row
 * clicks, follow toggles and profile-dialog results all go through the presenter, which calls back
 * into the setters and state methods here.
 */
package io.wondrous.sns.upcoming_shows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.DialogDismissListener;
import com.meetme.util.android.Toasts;
import com.meetme.util.android.ui.EmptyView;
import com.meetme.util.android.ui.SnsSwipeRefreshLayout;

import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.upcoming_shows.adapter.OnUpcomingShowsItemListener;
import io.wondrous.sns.upcoming_shows.adapter.UpcomingShowsAdapter;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpcomingShowsFragment extends SnsFragment implements UpcomingShowsMvp.View, OnUpcomingShowsItemListener, DialogDismissListener {

    public static final String TAG = UpcomingShowsFragment.class.getSimpleName();

    @Inject
    SnsAppSpecifics mSnsAppSpecifics;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    SnsImageLoader mSnsImageLoader;

    @Inject
    SnsTracker mTracker;

    @Inject
    UpcomingShowsRepository mUpcomingShowsRepository;

    @Inject
    VideoRepository mVideoRepository;

    @Inject
    FollowRepository mFollowRepository;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    ConfigRepository mConfigRepository;

    /**
     * Object id of the signed-in user, read in onViewCreated. It is null when there is no current
     * user, and then no mini profile is treated as the user's own.
     */
    private String mCurrentUserId;

    private UpcomingShowsPresenter mPresenter;

    private SnsSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private UpcomingShowsAdapter mAdapter;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static UpcomingShowsFragment createInstance() {
        UpcomingShowsFragment fragment = new UpcomingShowsFragment();

        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showMiniProfile(String userId) {
        // Only one mini profile is shown at a time: if one already exists for this activity, the
        // request is dropped. isSelf compares ids without regard to case and is false whenever the
        // current user id is null.
        if (!mMiniProfileManager.exists(getActivity())) {
            boolean isSelf = mCurrentUserId != null && mCurrentUserId.equalsIgnoreCase(userId);
            mMiniProfileManager.create(userId, null, null, null,
                    false, true, true, false,
                    false, false, isSelf, null, null, false, false, null)
                    .show(getActivity());
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are already set when onCreate reads
        // the three repositories it needs.
        Injector.get(context)
                .upcomingShowsComponent()
                .inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once per fragment instance, not once per view, so it outlives
        // view destruction and is attached again each time onViewCreated runs.
        UpcomingShowsModel model = new UpcomingShowsModel(mUpcomingShowsRepository, mVideoRepository, mFollowRepository);
        mPresenter = new UpcomingShowsPresenter(this, model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_upcoming_shows, container, false);
    }

    @Override
    public void onDestroyView() {
        // Detach first so that pending requests are disposed and their callbacks cannot reach the
        // views that are nulled next.
        mPresenter.onViewDetached();
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mEmptyView = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(UpcomingShow upcomingShow) {
        mPresenter.navigateToUserBroadcast(upcomingShow.getUserDetails());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current user is read before the adapter is built because both the adapter and
        // showMiniProfile depend on mCurrentUserId.
        SnsUser currentUser = mProfileRepository.getCurrentUserSync();
        mCurrentUserId = currentUser != null ? currentUser.getObjectId() : null;
        mRecyclerView = view.findViewById(R.id.sns_upcoming_shows_recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.sns_upcoming_shows_refresh_layout);
        // Pull-to-refresh runs the same fetch the presenter starts on attach.
        mSwipeRefreshLayout.setOnRefreshListener(mPresenter::onFetchUpcomingShows);
        mEmptyView = view.findViewById(R.id.sns_upcoming_shows_empty_view);
        mAdapter = new UpcomingShowsAdapter(mCurrentUserId, mSnsImageLoader, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // Must come last: the fetch it starts ends in setUpcomingShows, showEmptyState or
        // showErrorState, which use the adapter and views assigned above.
        mPresenter.onViewAttached();
    }

    @Override
    public void setUpcomingShows(List<UpcomingShow> upcomingShows) {
        // A successful non-empty load hides the empty view, in case an earlier empty result had
        // shown it.
        mAdapter.setItems(upcomingShows);
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void updateUserFollowedState(UpcomingShow userDetails) {
        mAdapter.updateItem(userDetails);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingState() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showErrorState(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toasts.show(getContext(), message);
    }

    @Override
    public void showEmptyState() {
        mSwipeRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToBroadcast(String broadcastId) {
        // The broadcast id comes from the presenter, which passes the first of the user's active
        // videos. The no-animation flag suppresses the activity transition.
        Intent startingIntent = new LiveBroadcastIntentBuilder(getContext(), mSnsAppSpecifics)
                .broadcast(broadcastId)
                .source("leaderboards")
                .create();
        startingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(startingIntent);
    }

    @Override
    public void onDialogFragmentDismissed(int requestCode, int resultCode, Intent data) {
        // Handles only profile-dialog results that report a follow toggle: RESULT_OK, non-null
        // data and the TOGGLE_FOLLOW action. The user id in the result is matched against the
        // adapter's rows; if no row has that id, nothing happens.
        if (requestCode == R.id.sns_request_view_profile) {
            if (resultCode == Activity.RESULT_OK
                    && data != null
                    && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                final UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                UpcomingShow item = mAdapter.getItemForUserId(result.getSnsUserDetails().getUser().getObjectId());
                if (item != null) {
                    // toggleFollow decides from the row's current followed flag, so the request
                    // sent here is the opposite of what the row shows.
                    toggleFollow(item);
                }
            }
        }
    }

    /**
     * Null is ignored. A followed show is unfollowed and an unfollowed show is followed; only the
     * follow path is tracked.
     */
    @Override
    public void toggleFollow(UpcomingShow upcomingShow) {
        if (upcomingShow != null) {
            if (upcomingShow.isFollowed()) {
                unFollow(upcomingShow);
            } else {
                follow(upcomingShow);
            }
        }
    }

    private void unFollow(UpcomingShow upcomingShow) {
        mPresenter.onUnFollowUser(upcomingShow);
    }

    private void follow(UpcomingShow upcomingShow) {
        mPresenter.onFollowUser(upcomingShow);
        // The tracking event fires as soon as the request starts, before the presenter knows
        // whether it succeeded.
        mTracker.track(TrackingEvent.UPCOMING_SHOWS_FAVORITE);
    }
}
