/*
 * View holder that shows one SnsEvent in a RecyclerView row. For events of type "feedback", bind
 * sets a bundled banner drawable. Any other event has its image URL, at the configured density,
 * loaded through the image loader. A click anywhere on the row goes to the adapter's listener with
 * the most recently bound event.
 */
package io.wondrous.sns.events;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsEvent;

class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SnsImageLoader mImageLoader;
    private final EventsAdapter.OnEventClickedListener mListener;

    public final ImageView mEventImage;

    /**
     * Set by bind and null until the first bind, so clicks before then are ignored.
     */
    private SnsEvent mEvent;
    private final int mImageDensity;

    EventHolder(View itemView, SnsImageLoader imageLoader, EventsAdapter.OnEventClickedListener listener, int imageDensity) {
        super(itemView);
        mImageLoader = imageLoader;
        mListener = listener;
        mEventImage = itemView.findViewById(R.id.event_image);
        itemView.setOnClickListener(this);
        mImageDensity = imageDensity;
    }

    void bind(SnsEvent event) {
        mEvent = event;
        if ("feedback".equals(event.getEventType())) {
            mEventImage.setImageDrawable(mEventImage.getResources().getDrawable(R.drawable.sns_feedback_banner));
        } else {
            mImageLoader.loadImage(mEvent.getImageUrl(mImageDensity), mEventImage, SnsImageLoader.Options.DEFAULT);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is whatever the adapter held when this holder was created, and it may be
        // null.
        if (mEvent != null && mListener != null) {
            mListener.onEventClicked(mEvent);
        }
    }
}
