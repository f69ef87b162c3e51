package io.wondrous.sns.announcements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.ui.views.AutoPagingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import sns.core.R;

import unnamed.RecyclerViewUtils;

/**
 * Shows announcements as a loop. With two or more announcements, the first and last adapter
 * positions hold copies of the last and first announcements. For example, A, B, C become C, A, B,
 * C, A, giving 5 positions.
 */
public class AnnouncementsAdapter extends RecyclerView.Adapter<AnnouncementItemHolder> {

    private static final int FIRST_ITEM_OFFSET = 1;
    private static final int LAST_ITEM_OFFSET = 2;
    private final List<Announcement> mItems = new ArrayList<>();
    @NonNull
    private final SnsImageLoader mImageLoader;

    @Nullable
    private OnAnnouncementItemClickedListener mOnItemClickedListener;
    private long mAutoPageInterval;
    @Nullable
    private RecyclerView.OnScrollListener mReboundingScrollListener;

    public AnnouncementsAdapter(@NonNull SnsImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void addItems(@NonNull List<Announcement> items) {
        // This is the adapter count before the new items are added, which includes any wrap
        // copies.
        int positionStart = getItemCount();
        int itemCount = items.size();
        mItems.addAll(items);
        if (positionStart == 1) {
            // getItemCount() returns 1 only when there is one item. So insert the first card
            // together with the new items.
            notifyItemRangeInserted(0, 1);
            positionStart++;
            itemCount++;
        } else if (positionStart > 1) {
            // Account for old last item becoming a middle item.
            positionStart--;
        } else if (itemCount > 1) {
            // Starting from empty with two or more items, the two wrap copies are also inserted.
            itemCount += 2;
        }
        // For example, with 1 old item and 2 added, (0, 1) is notified first and then (2, 3),
        // which covers the 4 new positions out of 5.
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    int getAnnouncementsCount() {
        return mItems.size();
    }

    @Override
    public int getItemCount() {
        /*
            0 items -> 0 items in adapter
            1 item -> 1 item in adapter
            2 items -> 2 items + 2 extras
            3 items -> 3 items + 2 extras ...etc
        */
        return mItems.isEmpty() ? 0 : mItems.size() == 1 ? 1 : mItems.size() + 2;
    }

    /**
     * Maps an adapter position to a list index. With 3 announcements, position 0 maps to 2,
     * positions 1 to 3 map to 0 to 2, and position 4 maps to 0.
     */
    int getItemIndex(int position) {
        return position == 0 ?
                getAnnouncementsCount() - 1 : // Last item should be first
                position > mItems.size() ?
                        0 : // First item should be last
                        position - FIRST_ITEM_OFFSET;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder() inflates it directly.
        return R.layout.sns_announcement_item;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // This only happens when wrap copies exist. A single announcement stays at position 0.
        if (mItems.size() > 1) {
            // Skip the extra leading card and start at the first announcement card
            layoutManager.scrollToPosition(FIRST_ITEM_OFFSET);
        }
        mReboundingScrollListener = new ReboundingScrollListener();
        recyclerView.addOnScrollListener(mReboundingScrollListener);
        // The interval is read only here. Changing it after attach has no effect on the layout
        // manager until the adapter is attached again.
        if (layoutManager instanceof AutoPagingLinearLayoutManager) {
            ((AutoPagingLinearLayoutManager) layoutManager).setAutoPaging(mAutoPageInterval);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mReboundingScrollListener != null) {
            recyclerView.removeOnScrollListener(mReboundingScrollListener);
            mReboundingScrollListener = null;
        }
    }

    public void setAutoPageInterval(long autoPageInterval) {
        mAutoPageInterval = autoPageInterval;
    }

    public void setOnItemClickedListener(@Nullable OnAnnouncementItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull AnnouncementItemHolder holder, int position) {
        Announcement item = mItems.get(getItemIndex(position));
        holder.bind(item);
    }

    @NonNull
    @Override
    public AnnouncementItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(viewType, parent, false);
        // Passes the listener that is current at creation time.
        return new AnnouncementItemHolder(itemView, mImageLoader, mOnItemClickedListener);
    }

    public interface OnAnnouncementItemClickedListener {
        void onAnnouncementClicked(@NonNull Announcement item);
    }

    private static class ReboundingScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            /*
                The first and last adapter positions hold copies of the last and first announcements.
                When scrolling settles on one of these copies, jump to the real card so the list
                appears to loop.
            */
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int position = RecyclerViewUtils.getCurrentPosition(recyclerView);
                int itemCount = recyclerView.getAdapter().getItemCount();
                if (position == 0) {
                    // Jump to the real last card
                    recyclerView.scrollToPosition(itemCount - (LAST_ITEM_OFFSET));
                } else if (position >= itemCount - 1) {
                    // The last position is a copy of the first announcement. For example, with an
                    // item count of 5, position 4 jumps to 1.
                    recyclerView.scrollToPosition(FIRST_ITEM_OFFSET);
                }
            }
        }
    }
}
