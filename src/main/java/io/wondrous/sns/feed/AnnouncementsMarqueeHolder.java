/*
 * Runs a paging list of announcements inside a given view. The constructor finds the RecyclerView,
 * attaches a PagerSnapHelper so that scrolling settles on a single item, and adds an
 * AnnouncementItemDecoration built from the inactive and active indicator colors and the indicator
 * height. bind fills the adapter and attaches it at most once. maybeShow then shows or hides the
 * list depending on whether the adapter holds items, so bind should run before maybeShow.
 */
package io.wondrous.sns.feed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.announcements.AnnouncementItemDecoration;
import io.wondrous.sns.announcements.AnnouncementsAdapter;
import io.wondrous.sns.data.model.announcement.Announcement;

import java.util.List;

import sns.core.R;

import androidx.core.content.ContextCompat;

public class AnnouncementsMarqueeHolder {

    private final RecyclerView mRecyclerView;
    private final AnnouncementsAdapter mAdapter;

    public AnnouncementsMarqueeHolder(View view, @NonNull SnsImageLoader imageLoader) {
        mRecyclerView = view.findViewById(R.id.sns_announcements_list);
        mAdapter = new AnnouncementsAdapter(imageLoader);
        // The snap helper and the decoration are set up once, before any adapter is attached. This
        // stops repeated binds from stacking decorations.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(
                new AnnouncementItemDecoration(
                        ContextCompat.getColor(view.getContext(), R.color.sns_announcements_marquee_indicator_inactive),
                        ContextCompat.getColor(view.getContext(), R.color.sns_announcements_marquee_indicator_active),
                        view.getResources().getDimensionPixelSize(R.dimen.sns_announcements_marquee_indicator_height)

                )
        );
    }

    public void bind(@NonNull List<Announcement> marqueeAnnouncements, long interval, @Nullable AnnouncementsAdapter.OnAnnouncementItemClickedListener listener) {
        // Items are added only while the adapter is still empty. Later calls are ignored, along
        // with their listener and interval. An empty list leaves the adapter unattached, so a
        // later non-empty call can still fill it.
        if (mAdapter.isEmpty() && !marqueeAnnouncements.isEmpty()) {
            mAdapter.setOnItemClickedListener(listener);
            mAdapter.setAutoPageInterval(interval);
            mAdapter.addItems(marqueeAnnouncements);
            // The adapter is attached only after its listener, interval and items are set, so the
            // list never shows it half configured.
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void hide() {
        mRecyclerView.setVisibility(View.GONE);
    }

    public boolean maybeShow() {
        // Example: after bind with two announcements, this shows the list and returns true. If
        // bind never added items, it hides the list and returns false.
        if (!mAdapter.isEmpty()) {
            show();
            return true;
        } else {
            hide();
            return false;
        }
    }

    public void show() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
