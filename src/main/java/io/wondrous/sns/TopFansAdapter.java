/*
 * Shows a ranked list of top fans in a RecyclerView, where each row has a profile picture and, for
 * the first three positions only, a rank badge. New lists arrive through updateItems, which
 * snapshots the current items, diffs them against the new list and passes both on to the base
 * adapter. Fans are matched by profile object id, and a fan counts as unchanged only while its
 * position stays the same, so any fan that moves is rebound with its new badge. Row clicks go
 * through the view holder to an optional callback, which can be set at construction or later.
 */
package io.wondrous.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.text.TextUtils;
import com.meetme.util.android.recyclerview.RecyclerListAdapter;
import com.meetme.util.android.recyclerview.RecyclerViewHolder;
import sns.core.R;
public class TopFansAdapter extends RecyclerListAdapter<SnsTopFan, TopFansAdapter.TopFansViewHolder> {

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

    public void clear() {
        // Clearing replaces the items with an empty list, so every row is removed.
        setItems(Collections.emptyList());
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the profile's object id, so the same fan keeps the same id across
        // updates. It is a 32-bit hash widened to a long.
        return getItem(position).getProfile().getObjectId().hashCode();
    }

    public void setCallback(@Nullable TopFansCallback callback) {
        mCallback = callback;
    }

    public interface TopFansCallback {

        void onTopFanItemClicked(@NonNull SnsUserDetails userDetails);
    }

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
            final SnsUserDetails oldProfile = mOldTopFans.get(oldItemPosition).getProfile();
            final SnsUserDetails newProfile = mNewTopFans.get(newItemPosition).getProfile();
            // Identity is the profile object id, not the SnsTopFan instance, so a refreshed object
            // for the same fan still counts as the same item.
            return oldProfile.getObjectId().equals(newProfile.getObjectId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // contents count as unchanged only while the item keeps its position,
            // so a moved fan is rebound and its rank badge updated
            return oldItemPosition == newItemPosition;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The DiffUtil.Callback default returns null, so changed items arrive with no payload
            // and get a full bind.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

    }

    class TopFansViewHolder extends RecyclerViewHolder<SnsTopFan, View> implements View.OnClickListener {

        final ImageView mTopFanProfilePicture;
        final ImageView mTopFanPosition;

        TopFansViewHolder(View itemView) {
            super(itemView);
            mTopFanProfilePicture = itemView.findViewById(R.id.topFanImage);
            mTopFanPosition = itemView.findViewById(R.id.topFanPosition);
            // Each holder is its own click listener, set once when the view is inflated.
            itemView.setOnClickListener(this);
        }

        private void setTopFanProfilePicture(SnsUserDetails profile, @NonNull SnsImageLoader imageLoader) {
            // Falls back to the default picture when there is no profile or TextUtils.isEmpty rejects the
            // square picture value.
            if (profile != null && !TextUtils.isEmpty(profile.getProfilePicSquare())) {
                imageLoader.loadImage(profile.getProfilePicSquare(), mTopFanProfilePicture,
                        SnsImageLoader.Options.ROUNDED);
            } else {
                mTopFanProfilePicture.setImageResource(R.drawable.sns_ic_default_profile_50);
            }
        }

        @Override
        public void onClick(View v) {
            SnsUserDetails userDetails = getItem().getProfile();
            // mCallback is read at click time, so a callback passed later through setCallback also
            // works for rows already on screen.
            if (mCallback != null) {
                mCallback.onTopFanItemClicked(userDetails);
            }
        }

        @Override
        public void bind(SnsTopFan item, int position) {
            super.bind(item, position);
            setTopFanPosition(position);
            setTopFanProfilePicture(item.getProfile(), mImageLoader);
            // Visibility is set back to VISIBLE on every bind.
            itemView.setVisibility(View.VISIBLE);
        }

        public void setTopFanPosition(int position) {
            TopFansAdapter.this.setRankImage(position, mTopFanPosition);
        }
    }

    private void setRankImage(int position, ImageView imageView) {
        // -1 marks "no badge" for positions past the top three. For example, position 0 gets
        // sns_ic_top_fan_1, while position 4 keeps -1 and its badge is hidden.
        int resourceId = -1;
        if(position == 0) {
            resourceId = R.drawable.sns_ic_top_fan_1;
        } else if(position == 1) {
            resourceId = R.drawable.sns_ic_top_fan_2;
        } else if(position == 2) {
            resourceId = R.drawable.sns_ic_top_fan_3;
        }

        if(resourceId == -1) {
            // GONE, unlike INVISIBLE, also frees the badge's layout space.
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resourceId);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void updateItems(List<SnsTopFan> items) {
        // The current items are copied first because the diff must compare against the list as it
        // was before the replacement. For example, with old [A,B,C] and new [B,A,C], A and B match
        // by id but change position, so both are rebound and their badges swap, while C at
        // position 2 stays unchanged.
        List<SnsTopFan> oldItems = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            oldItems.add(getItem(i));
        }
        TopFansDiffCallback topFansDiffCallback = new TopFansDiffCallback(oldItems, items);
        // The new list goes to the base class's two-argument updateItems along with the computed
        // diff.
        updateItems(items, DiffUtil.calculateDiff(topFansDiffCallback));
    }

    @NonNull
    @Override
    public TopFansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only provides
        // the layout params.
        View topFansView = mInflater.inflate(R.layout.sns_top_fan_item, parent, false);
        return new TopFansViewHolder(topFansView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopFansViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull TopFansViewHolder holder, int position, @NonNull List<Object> payloads) {
        SnsTopFan item = getItem(position);
        // An empty payload list calls for a full bind.
        if(payloads.isEmpty()) {
            holder.bind(item, position);
        } else {
            // a partial update only needs the rank badge for the new position
            holder.setTopFanPosition(position);
        }
    }
}
