/*
 * Drives the single header view that shows the leading user above the list. create inflates the
 * header layout for the type, and the private constructor wires two clicks: the whole view reports
 * the bound leader, and the follow button follows or unfollows based on the leader's current flag.
 * bindUser stores the leader and disables follow when the leader is the viewer. notifyChangedUsers
 * passes each changed user to updateFollowedState, which swaps in the new object when the ids
 * match.
 */
package io.wondrous.sns.leaderboard.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.views.LeaderboardHeaderView;

import java.util.List;

import unnamed.ViewHolderAdapter;

/**
 * Adapter to adapt a {@link SnsLeaderboardsUserDetails} to an {@link LeaderboardHeaderView}.
 */
class LeaderboardHeaderAdapter extends ViewHolderAdapter {

    private final LeaderboardHeaderView mHeaderView;
    private final SnsImageLoader mImageLoader;
    private final String mMyUserId;

    /**
     * Null until bindUser runs, and updateFollowedState does nothing while it is null.
     */
    private SnsLeaderboardsUserDetails mLeader;

    private LeaderboardHeaderAdapter(LeaderboardType leaderboardType, SnsImageLoader imageLoader, View view, LeaderboardActionsCallback callback, String myUserId) {
        super(view, 0);
        mImageLoader = imageLoader;

        // mLeader is read at click time, so the user reported is whichever one was bound or
        // updated last.
        view.setOnClickListener(v -> callback.onUserClicked(mLeader));

        mHeaderView = view.findViewById(R.id.snsLeaderboardHeaderView);
        mHeaderView.setUserEarningsDrawable(leaderboardType.getEarningsBackgroundResId(), leaderboardType.getEarningsIconResId());
        mHeaderView.setFollowClickListener(v -> {
            // Example: a followed leader sends unfollowUser. After a matching update with followed
            // false, the next click sends followUser.
            if (mLeader.isFollowed()) {
                callback.unfollowUser(mLeader);
            } else {
                callback.followUser(mLeader);
            }
        });
        mMyUserId = myUserId;
    }

    public SnsLeaderboardsUserDetails getLeader() {
        return mLeader;
    }

    void bindUser(SnsLeaderboardsUserDetails leader) {
        mLeader = leader;
        // TextUtils.equals treats two nulls as equal, so a leader without an id has follow
        // disabled only when myUserId is also null.
        boolean isMe = TextUtils.equals(leader.userDetails().getUser().getObjectId(), mMyUserId);
        mHeaderView.setFollowEnabled(!isMe);
        mHeaderView.setUser(mImageLoader, leader);
    }

    void updateFollowedState(SnsLeaderboardsUserDetails updatedUser) {
        if (mLeader == null) {
            return;
        }
        String mainUserId = mLeader.userDetails().getUser().getObjectId();
        String updatedUserId = updatedUser.userDetails().getUser().getObjectId();
        if (TextUtils.equals(mainUserId, updatedUserId)) {
            // The bound leader is replaced too, so later clicks see the new followed flag.
            mLeader = updatedUser;
            mHeaderView.setFollowed(updatedUser.isFollowed());
        }
    }


    public static LeaderboardHeaderAdapter create(LeaderboardType leaderboardType, ViewGroup parent, SnsImageLoader imageLoader, LeaderboardActionsCallback callback, String myUserId) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(leaderboardType.getLayoutResId(), parent, false);
        return new LeaderboardHeaderAdapter(leaderboardType, imageLoader, view, callback, myUserId);
    }

    void notifyChangedUsers(List<SnsLeaderboardsUserDetails> changedUsers) {
        for (SnsLeaderboardsUserDetails user : changedUsers) {
            updateFollowedState(user);
        }
    }
}
