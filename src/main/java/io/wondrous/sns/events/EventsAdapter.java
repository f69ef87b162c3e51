/*
 * Feeds a looping event carousel. With two or more events, the adapter adds a copy of the last
 * event at position 0 and a copy of the first event at the end, and getEventsIndex maps each
 * position back into the list. When scrolling settles on either copy, ReboundingScrollListener
 * jumps to the matching real item, so the list appears endless.
 */
package io.wondrous.sns.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.RecyclerViews;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.ui.views.AutoPagingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventHolder> {
    private final List<SnsEvent> mEvents = new ArrayList<>();
    private final SnsImageLoader mImageLoader;
    /**
     * Passed to each holder when it is created, so set it before holders are built; later changes
     * do not reach existing holders.
     */
    private OnEventClickedListener mOnEventClickedListener;
    private RecyclerView.OnScrollListener mReboundingScrollListener;
    /**
     * Read only in onAttachedToRecyclerView, so it must be set before attaching to take effect.
     */
    private long mAutoPageInterval;
    private int mImageDensity;

    public EventsAdapter(SnsImageLoader imageLoader, int imageDensity) {
        mImageLoader = imageLoader;
        mImageDensity = imageDensity;
    }

    public void setOnEventClickedListener(OnEventClickedListener onEventClickedListener) {
        mOnEventClickedListener = onEventClickedListener;
    }

    public void setAutoPageInterval(long autoPageInterval) {
        mAutoPageInterval = autoPageInterval;
    }

    /**
     * Reports inserts against the wrapped layout, not the raw list. Example with three events
     * (five items): adding two inserts at position 4, just before the trailing copy, giving seven
     * items.
     */
    public void addEvents(List<SnsEvent> events) {
        int lastPosition = getItemCount();
        int size = events.size();
        mEvents.addAll(events);

        // Going from one event to several: the leading copy appears at 0 and pushes the old event
        // to 1, then the new events and the trailing copy follow from 2. Example adding two: 1 at
        // 0 and 3 at 2, five items in all.
        if (lastPosition == 1) {
            notifyItemRangeInserted(0, 1); // Insert the leading wrap-around item
            notifyItemRangeInserted(2, size + 1);
        } else {
            if (lastPosition > 1) {
                --lastPosition; // Start before the old last-item
            } else if (size > 1) {
                size += 2; // Starting from empty, both wrap copies are inserted too
            }
            notifyItemRangeInserted(lastPosition, size);
        }
    }

    public void clear() {
        mEvents.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // Skips the leading copy so the first real event shows first; with one event or none there
        // is no copy.
        if (mEvents.size() > 1) {
            lm.scrollToPosition(FIRST_EVENT_OFFSET);
        }

        // Kept in a field so onDetachedFromRecyclerView removes this same instance.
        mReboundingScrollListener = new ReboundingScrollListener();
        recyclerView.addOnScrollListener(mReboundingScrollListener);

        if (lm instanceof AutoPagingLinearLayoutManager) {
            ((AutoPagingLinearLayoutManager) lm).setAutoPaging(mAutoPageInterval);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mReboundingScrollListener != null) {
            recyclerView.removeOnScrollListener(mReboundingScrollListener);
            mReboundingScrollListener = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource itself, which onCreateViewHolder inflates directly; every
        // item shares one view type.
        return R.layout.sns_event_item;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(viewType, parent, false);
        return new EventHolder(view, mImageLoader, mOnEventClickedListener, mImageDensity);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        final SnsEvent event = mEvents.get(getEventsIndex(position));
        holder.bind(event);
    }

    @Override
    public int getItemCount() {
        final int count;
        // A single event gets no wrap copies, so it never loops; two or more get one extra item on
        // each side, for example 3 events give 5 items.
        if (mEvents.isEmpty()) {
            count = 0;
        } else if (mEvents.size() == 1) {
            count = 1;
        } else {
            count = mEvents.size() + 2;
        }
        return count;
    }

    int getEventsCount() {
        return mEvents.size();
    }

    /**
     * Example with three events: position 0 gives index 2, positions 1 to 3 give 0 to 2, and
     * position 4 gives 0.
     */
    int getEventsIndex(int position) {
        final int index;
        if (position == 0) {
            index = getEventsCount() - 1;
        } else if (position > mEvents.size()) {
            index = 0;
        } else {
            index = position - 1;
        }
        return index;
    }

    public boolean isEmpty() {
        return mEvents.isEmpty();
    }

    private static class ReboundingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Acts only once scrolling stops, so a drag or fling is never interrupted. The copy
            // and the real item show the same event, so the jump is not seen. Example with five
            // items: resting on 0 jumps to 3, and resting on 4 jumps to 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                final int position = RecyclerViews.getFirstVisiblePosition(recyclerView);
                final int itemCount = recyclerView.getAdapter().getItemCount();

                if (position == 0) { // Rebound from first item to the last item
                    recyclerView.scrollToPosition(itemCount - LAST_EVENT_OFFSET);

                } else if (position >= itemCount - 1) { // Rebound from last item to the first real item
                    recyclerView.scrollToPosition(FIRST_EVENT_OFFSET);

                }
            }
        }
    }

    public interface OnEventClickedListener {
        void onEventClicked(SnsEvent event);
    }

    /**
     * Position of the first real event, just after the leading copy.
     */
    private static final int FIRST_EVENT_OFFSET = 1;
    /**
     * Subtracted from the item count to reach the real last event, just before the trailing copy.
     */
    private static final int LAST_EVENT_OFFSET = 2;
}
