/*
 * Wraps the events RecyclerView found in a given layout. The constructor looks up the list and
 * attaches snap scrolling and an indicator decoration. bind then fills an EventsAdapter once with
 * the events, click listener and auto-page interval. show, hide and maybeShow toggle visibility,
 * and maybeShow reveals the list only when the adapter holds events.
 */
package io.wondrous.sns.feed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.events.EventsAdapter;
import io.wondrous.sns.events.EventsItemDecoration;

import java.util.List;

/**
 * A simple utility class to encapsulate events binding and rendering.
 */
public class EventsMarqueeHolder {

    private final RecyclerView mRecyclerView;
    private final EventsAdapter mAdapter;

    public EventsMarqueeHolder(
            @NonNull View view,
            @NonNull SnsImageLoader imageLoader,
            int expirationDateVisibility) {
        mRecyclerView = view.findViewById(R.id.sns_events_list);

        mAdapter = new EventsAdapter(imageLoader, expirationDateVisibility);
        // LinearSnapHelper makes a scroll settle with one item centred instead of stopping
        // part-way.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);

        mRecyclerView.addItemDecoration(new EventsItemDecoration(
                ContextCompat.getColor(view.getContext(), R.color.sns_events_marquee_indicator_inactive),
                ContextCompat.getColor(view.getContext(), R.color.sns_events_marquee_indicator_active),
                view.getResources().getDimensionPixelSize(R.dimen.sns_events_marquee_indicator_height)));
    }

    public void bind(
            @NonNull List<SnsEvent> events,
            long autoPageInterval,
            @NonNull EventsAdapter.OnEventClickedListener onEventClickedListener) {
        // Only the first non-empty list is applied. Later calls, or calls with an empty list,
        // change nothing, including the listener and interval. The adapter is set on the list only
        // after it is filled.
        if (mAdapter.isEmpty() && !events.isEmpty()) {
            mAdapter.setOnEventClickedListener(onEventClickedListener);
            mAdapter.setAutoPageInterval(autoPageInterval);
            mAdapter.addEvents(events);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void show() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns whether the list is now visible; an empty adapter hides it with GONE.
     */
    public boolean maybeShow() {
        if (!mAdapter.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            return true;
        } else {
            hide();
            return false;
        }
    }

    public void hide() {
        mRecyclerView.setVisibility(View.GONE);
    }
}
