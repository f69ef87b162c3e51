package io.wondrous.sns.tracking.redshift;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.Event;
import io.wondrous.sns.tracking.EventItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the app's analytics events, queues the logged ones and hands them to the tracker on
 * flush.
 */
@Singleton
public class Redshift {
    private static final String TAG = "Redshift";

    private final SnsTracker mTracker;

    private final SnsAppSpecifics mAppSpecifics;

    private final List<EventItem> mEvents = new ArrayList<>();

    @Inject
    public Redshift(SnsTracker tracker, SnsAppSpecifics appSpecifics) {
        mTracker = tracker;
        mAppSpecifics = appSpecifics;
    }

    /**
     * Creates an event of the given class through its no-argument constructor, filled with the app's
     * business id and definition; null when the class can't be created.
     */
    @Nullable
    public <T extends Event> T initEvent(@NonNull Class<T> eventClass) {
        try {
            T event = eventClass.getDeclaredConstructor().newInstance();
            event.fillFrom(mAppSpecifics);
            return event;
        } catch (Exception e) {
            Log.w(TAG, "Unable to create " + eventClass.getName(), e);
            return null;
        }
    }

    public void log(@NonNull Event event) {
        synchronized (mEvents) {
            mEvents.add(new EventItem(event));
        }
    }

    /**
     * Sends the queued events to the tracker and empties the queue; does nothing when it is empty.
     */
    public void flushEvents() {
        List<EventItem> events;
        synchronized (mEvents) {
            if (mEvents.isEmpty()) {
                return;
            }
            events = new ArrayList<>(mEvents);
            mEvents.clear();
        }
        mTracker.sendEvents(this, events);
    }
}
