/*
 * Shows leaderboard rows in a RecyclerView, starting from an empty list. It makes one
 * LeaderboardViewHolder per row, and each holder shares the adapter's type, image loader, callback
 * and own user id. When follow state changes, notifyChangedUsers feeds each changed user to
 * updateFollowedState. That method scans all items, copies the followed flag onto every row whose
 * user object id matches, and asks for that row to be redrawn.
 */
package io.wondrous.sns.leaderboard.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meetme.util.android.recyclerview.RecyclerItemAdapter;
import com.meetme.util.android.recyclerview.RecyclerViewHolder;
import com.meetme.util.android.recyclerview.RecyclerViews;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.leaderboard.LeaderboardType;

import java.util.Collections;
import java.util.List;

class LeaderboardAdapter extends RecyclerItemAdapter<SnsLeaderboardsUserDetails, View, RecyclerViewHolder<SnsLeaderboardsUserDetails, View>> {

    private final LayoutInflater mInflater;
    private final SnsImageLoader mImageLoader;
    private final LeaderboardActionsCallback mCallback;
    private final String mMyUserId;
    private final LeaderboardType mLeaderboardType;


    /**
     * myUserId lets each row disable following for the viewer's own entry.
     */
    LeaderboardAdapter(LeaderboardType leaderboardType, Context context, SnsImageLoader imageLoader, LeaderboardActionsCallback callback, String myUserId) {
        super(Collections.emptyList());
        mLeaderboardType = leaderboardType;
        mInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
        mCallback = callback;
        mMyUserId = myUserId;
    }

    @Override
    public RecyclerViewHolder<SnsLeaderboardsUserDetails, View> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        View view = mInflater.inflate(R.layout.sns_leaderboard_list_item, parent, false);
        return new LeaderboardViewHolder(mLeaderboardType, view, mImageLoader, mCallback, mMyUserId);
    }

    void updateFollowedState(SnsLeaderboardsUserDetails updatedUser) {
        int total = getItemCount();
        for (int i = 0; i < total; i++) {
            int index = RecyclerViews.a(i, total);
            SnsLeaderboardsUserDetails user = getItem(index);
            String followedUserId = user.userDetails().getUser().getObjectId();
            String updatedUserId = updatedUser.userDetails().getUser().getObjectId();
            // Matching is by object id, so a user who appears in several rows updates each of
            // them. When nothing matches, nothing is redrawn.
            if (TextUtils.equals(followedUserId, updatedUserId)) {
                // The stored item is changed in place rather than replaced in the list.
                user.setFollowed(updatedUser.isFollowed());
                notifyItemChanged(i);
            }
        }
    }

    void notifyChangedUsers(List<SnsLeaderboardsUserDetails> changedUsers) {
        for (SnsLeaderboardsUserDetails user : changedUsers) {
            updateFollowedState(user);
        }
    }
}
