/*
 * Shows a list of upcoming shows in which an item without user details becomes a header image and
 * every other item becomes a show row. setItems replaces the whole list; updateItem and
 * getItemForUserId find a show by its streamer's user object id, taking the first match in list
 * order. The view type from getItemViewType decides the holder, and binding relies on that
 * pairing, since only show rows read the user details. Taps on a row or its follow button go to
 * the listener with the item bound at that time.
 */
package io.wondrous.sns.upcoming_shows.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.ArrayList;
import java.util.List;

/**
 * The upcoming shows: a header image (a show without a streamer), then a row per show with the
 * streamer's picture and name, the show's description and start time, and a follow toggle (not on
 * the current user's own shows). Taps go to the listener.
 */
public class UpcomingShowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_SHOW = 1;

    /**
     * When null, no row counts as the user's own, so every row shows its follow button.
     */
    @Nullable
    private final String mCurrentUserId;

    private final SnsImageLoader mImageLoader;

    private final OnUpcomingShowsItemListener mListener;

    /**
     * The adapter's own list: setItems copies into it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private final List<UpcomingShow> mItems = new ArrayList<>();

    public UpcomingShowsAdapter(@Nullable String currentUserId, @NonNull SnsImageLoader imageLoader,
            @NonNull OnUpcomingShowsItemListener listener) {
        mCurrentUserId = currentUserId;
        mImageLoader = imageLoader;
        mListener = listener;
    }

    public void setItems(@NonNull List<UpcomingShow> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the show of the same streamer, e.g. after its followed state changed.
     */
    public void updateItem(@NonNull UpcomingShow item) {
        // A header item has no streamer to match, so it is never updated here.
        SnsUserDetails details = item.getUserDetails();
        if (details == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            SnsUserDetails current = mItems.get(i).getUserDetails();
            // Only the first row with the same user object id is replaced; when no row matches,
            // nothing changes and nothing is notified.
            if (current != null && current.getUser().getObjectId().equals(details.getUser().getObjectId())) {
                mItems.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The show of the streamer whose user object id is [userId], or null.
     */
    @Nullable
    public UpcomingShow getItemForUserId(@NonNull String userId) {
        for (UpcomingShow item : mItems) {
            SnsUserDetails details = item.getUserDetails();
            if (details != null && userId.equals(details.getUser().getObjectId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether user details exist, which is the same test that
        // updateItem and getItemForUserId use to skip headers.
        return mItems.get(position).getUserDetails() == null ? VIEW_TYPE_HEADER : VIEW_TYPE_SHOW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.sns_upcoming_shows_header, parent, false));
        }
        return new ShowHolder(inflater.inflate(R.layout.sns_upcoming_shows_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UpcomingShow item = mItems.get(position);
        // The holder type set in onCreateViewHolder picks the binding: a header loads only the
        // item's image url.
        if (holder instanceof HeaderHolder) {
            mImageLoader.loadImage(item.getImageUrl(), ((HeaderHolder) holder).image);
        } else {
            ((ShowHolder) holder).bind(item);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sns_upcoming_shows_header_image);
        }
    }

    class ShowHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        final TextView name;

        final TextView description;

        final TextView startTime;

        final TextView follow;

        ShowHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sns_upcoming_shows_item_avatar);
            name = itemView.findViewById(R.id.sns_upcoming_shows_item_name);
            description = itemView.findViewById(R.id.sns_upcoming_shows_item_description);
            startTime = itemView.findViewById(R.id.sns_upcoming_shows_item_start_time);
            follow = itemView.findViewById(R.id.sns_upcoming_shows_item_follow);
        }

        void bind(UpcomingShow item) {
            SnsUserDetails details = item.getUserDetails();
            // The details are not null here, because a ShowHolder is only created for items that
            // have user details.
            mImageLoader.loadImage(details.getProfilePicSquare(), avatar, SnsImageLoader.Options.ROUNDED);
            name.setText(details.getFullName());
            description.setText(item.getDescription());
            // The time is shown relative to now at minute resolution or coarser. It is computed at
            // bind time and changes only when the row is bound again.
            startTime.setText(DateUtils.getRelativeTimeSpanString(item.getStartTime(),
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));

            // When mCurrentUserId is null, equals returns false and the follow button stays
            // visible.
            boolean isCurrentUser = details.getUser().getObjectId().equals(mCurrentUserId);
            follow.setVisibility(isCurrentUser ? View.GONE : View.VISIBLE);
            follow.setText(item.isFollowed() ? R.string.sns_broadcast_following : R.string.sns_broadcast_follow);
            // Both lambdas capture the item of this bind; rebinding the holder replaces them, so a
            // recycled row never reports an old item.
            follow.setOnClickListener(v -> mListener.toggleFollow(item));
            itemView.setOnClickListener(v -> mListener.onItemClick(item));
        }
    }
}
