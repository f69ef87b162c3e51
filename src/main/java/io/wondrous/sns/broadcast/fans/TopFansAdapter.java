/*
 * Shows top fans as RecyclerView rows, each with a profile picture and, only for the first three
 * positions, a rank badge. Rows are inflated from sns_top_fan_item and bound through the inner
 * view holder. Clicks go to an optional callback that setCallback can replace at any time.
 * updateItems copies the current items, diffs them against the new list with TopFansDiffCallback,
 * and hands both the list and the result to ItemAdapter.
 */
package io.wondrous.sns.broadcast.fans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sns.core.R;

import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;
import unnamed.StringUtils3;

public class TopFansAdapter extends ItemAdapter<SnsTopFan, TopFansAdapter.TopFansViewHolder> {

    private final LayoutInflater mInflater;
    @Nullable
    private TopFansCallback mCallback;
    private final SnsImageLoader mImageLoader;

    public TopFansAdapter(Context context, SnsImageLoader imageLoader) {
        this(context, null, imageLoader);
    }

    public TopFansAdapter(Context context, @Nullable TopFansCallback callback, SnsImageLoader imageLoader) {
        mInflater = LayoutInflater.from(context);
        mCallback = callback;
        mImageLoader = imageLoader;
    }

    @NonNull
    @Override
    public TopFansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.sns_top_fan_item, parent, false);

        return new TopFansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopFansViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull TopFansViewHolder holder, int position, @NonNull List<Object> payloads) {
        SnsTopFan item = getItem(position);
        if (payloads.isEmpty()) {
            holder.bind(item, position);
        } else {
            // Partial update: only the rank badge changes
            holder.setTopFanPosition(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hashCode of the profile object id, so a fan keeps the same id when
        // its row moves.
        return getItem(position).getProfile().getObjectId().hashCode();
    }


    private void setRankImage(int position, ImageView rankImageView) {
        // -1 means no badge. Positions 0, 1 and 2 map to the top-fan 1, 2 and 3 drawables; for
        // example, position 1 shows sns_ic_top_fan_2 and position 3 hides the view.
        int imageID = -1;

        if (position == 0) {
            imageID = (R.drawable.sns_ic_top_fan_1);
        } else if (position == 1) {
            imageID = (R.drawable.sns_ic_top_fan_2);
        } else if (position == 2) {
            imageID = (R.drawable.sns_ic_top_fan_3);
        }

        if (imageID == -1) {
            // GONE lets a recycled row that showed a badge drop it and take no space for it.
            rankImageView.setVisibility(View.GONE);
        } else {
            rankImageView.setImageResource(imageID);
            rankImageView.setVisibility(View.VISIBLE);
        }
    }

    public interface TopFansCallback {
        void onTopFanItemClicked(@NonNull SnsUserDetails userDetails);
    }

    /**
     * This is an inner class so it can reach the adapter's callback, image loader and
     * setRankImage.
     */
    class TopFansViewHolder extends ItemViewHolder<SnsTopFan> implements View.OnClickListener {

        final ImageView mTopFanProfilePicture;
        final ImageView mTopFanPosition;

        TopFansViewHolder(View itemView) {
            super(itemView);
            mTopFanProfilePicture = itemView.findViewById(R.id.topFanImage);
            mTopFanPosition = itemView.findViewById(R.id.topFanPosition);
            itemView.setOnClickListener(this);
        }

        private void setTopFanProfilePicture(SnsUserDetails userDetails, @NonNull SnsImageLoader imageLoader) {
            // Falls back to the default profile drawable when the details are null or the square
            // picture URL is empty.
            if (userDetails != null && !StringUtils3.isEmpty(userDetails.getProfilePicSquare())) {
                imageLoader.loadImage(userDetails.getProfilePicSquare(), mTopFanProfilePicture, SnsImageLoader.Options.ROUNDED);
            } else {
                mTopFanProfilePicture.setImageResource(sns.common.ui.R.drawable.sns_ic_default_profile_50);
            }
        }

        @Override
        public void onClick(View view) {
            // With no argument, this getItem() is the holder's bound item, not the adapter's
            // positional getItem(int).
            SnsTopFan item = getItem();
            SnsUserDetails userDetails = item.getProfile();

            if (mCallback != null) {
                mCallback.onTopFanItemClicked(userDetails);
            }
        }

        public void setTopFanPosition(int position) {
            TopFansAdapter.this.setRankImage(position, mTopFanPosition);
        }

        public void bind(SnsTopFan topFan, int position) {
            super.bind(topFan, position);
            setTopFanPosition(position);
            // The badge, picture and visibility are all reset on each bind, so a recycled row
            // keeps nothing from its previous fan.
            setTopFanProfilePicture(topFan.getProfile(), mImageLoader);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(@Nullable TopFansCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Fans match by profile object id. Contents count as unchanged only when the old and new index
     * are equal, so a fan that moves is reported as changed and rebound; for example, a fan moving
     * from index 2 to 0 gets its badge redrawn.
     */
    static class TopFansDiffCallback extends DiffUtil.Callback {
        private List<SnsTopFan> mOldTopFans;
        private List<SnsTopFan> mNewTopFans;

        TopFansDiffCallback(List<SnsTopFan> oldTopFans, List<SnsTopFan> newTopFans) {
            mOldTopFans = oldTopFans;
            mNewTopFans = newTopFans;
        }

        @Override
        public int getOldListSize() {
            return mOldTopFans.size();
        }

        @Override
        public int getNewListSize() {
            return mNewTopFans.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            SnsUserDetails oldUserDetails = mOldTopFans.get(oldItemPosition).getProfile();
            SnsUserDetails newUserDetails = mNewTopFans.get(newItemPosition).getProfile();
            return oldUserDetails.getObjectId().equals(newUserDetails.getObjectId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItemPosition == newItemPosition;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returns DiffUtil's default payload, so this diff attaches no payload to changed
            // rows.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }

    public void updateItems(List<SnsTopFan> topFans) {
        // Takes a snapshot of the items shown now, before the new list is applied, so the diff
        // compares against what is on screen.
        List<SnsTopFan> oldTopFans = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            oldTopFans.add(getItem(i));
        }
        DiffUtil.Callback diffCallback = new TopFansDiffCallback(oldTopFans, topFans);
        updateItems(topFans, DiffUtil.calculateDiff(diffCallback));
    }

    public void clear() {
        // Empties the list through setItems without computing a diff.
        setItems(Collections.emptyList());
    }
}
