/*
 * Binds one leaderboard row. The constructor sets the earnings drawable for the type and wires row
 * and follow clicks that read the currently bound item. bind disables follow on the viewer's own
 * row, loads the user, and picks a rank badge from the position.
 */
package io.wondrous.sns.leaderboard.fragment;

import android.text.TextUtils;
import android.view.View;

import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.views.LeaderboardAdapterItem;

class LeaderboardViewHolder extends RecyclerViewHolder<SnsLeaderboardsUserDetails, View> {

    private final LeaderboardAdapterItem mLeaderView;
    private final SnsImageLoader mImageLoader;
    private final String mMyUserId;

    LeaderboardViewHolder(LeaderboardType type, View view, SnsImageLoader imageLoader, LeaderboardActionsCallback callback, String myUserId) {
        super(view);

        view.setOnClickListener(v -> {
            // The null check drops clicks made before any item is bound.
            SnsLeaderboardsUserDetails leader = getItem();
            if (leader != null) {
                callback.onUserClicked(leader);
            }
        });

        mImageLoader = imageLoader;

        mLeaderView = view.findViewById(R.id.snsLeaderboardAdapterItem);
        mLeaderView.setUserEarningsDrawable(type.getEarningsBackgroundResId(), type.getEarningsIconResId());
        mLeaderView.setFollowClickListener(v -> {
            SnsLeaderboardsUserDetails leader = getItem();
            if (leader != null) {
                if (leader.isFollowed()) {
                    callback.unfollowUser(leader);
                } else {
                    callback.followUser(leader);
                }
            }
        });
        mMyUserId = myUserId;
    }

    @Override
    public void bind(SnsLeaderboardsUserDetails leader, int position) {
        super.bind(leader, position);
        boolean isMe = TextUtils.equals(leader.userDetails().getUser().getObjectId(), mMyUserId);
        mLeaderView.setFollowEnabled(!isMe);
        mLeaderView.setUser(mImageLoader, leader);
        // Positions 0 and 1 get silver and bronze icons, and every later position shows a number.
        if (position == 0) {
            mLeaderView.showSilverIcon();
        } else if (position == 1) {
            mLeaderView.showBronzeIcon();
        } else {
            // Example: position 2 shows 4 and position 5 shows 7, which follows on from silver as
            // rank 2 and bronze as rank 3.
            int counter = position + 2;
            mLeaderView.showCounter(counter);
        }
    }
}
