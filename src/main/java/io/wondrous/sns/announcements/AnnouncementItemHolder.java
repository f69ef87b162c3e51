/*
 * Shows one announcement card as a banner image. bind stores the item and chooses the image source
 * by the item's concrete type: feedback cards use a bundled drawable, while web-link, show, user
 * and contest cards load their banner URL through the image loader. Tapping anywhere on the card
 * hands the most recently bound item to the optional listener. A new announcement subtype needs
 * its own branch in bind to get an image.
 */
package io.wondrous.sns.announcements;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.data.model.announcement.ContestAnnouncement;
import io.wondrous.sns.data.model.announcement.FeedbackAnnouncement;
import io.wondrous.sns.data.model.announcement.ShowAnnouncement;
import io.wondrous.sns.data.model.announcement.UserAnnouncement;
import io.wondrous.sns.data.model.announcement.WebLinkAnnouncement;

import sns.core.R;

class AnnouncementItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Nullable
    private final AnnouncementsAdapter.OnAnnouncementItemClickedListener mListener;
    @NonNull
    private final SnsImageLoader mImageLoader;
    /**
     * Stays null until the first bind, and clicks in the meantime are ignored; recycling replaces
     * it with each new bind.
     */
    @Nullable
    private Announcement mItem;
    /** Public for tests only */
    @VisibleForTesting
    @NonNull
    public final ImageView mImage;

    AnnouncementItemHolder(View itemView, @NonNull SnsImageLoader imageLoader, @Nullable AnnouncementsAdapter.OnAnnouncementItemClickedListener listener) {
        super(itemView);
        mImageLoader = imageLoader;
        mListener = listener;
        mImage = itemView.findViewById(R.id.announcement_image);
        // The listener covers the whole card view, not just the image.
        itemView.setOnClickListener(this);
    }

    void bind(@NonNull Announcement item) {
        mItem = item;
        if (item instanceof FeedbackAnnouncement) {
            // Feedback cards have no remote banner, so a local resource is set directly instead of
            // going through the loader.
            mImage.setImageDrawable(mImage.getResources().getDrawable(R.drawable.sns_feedback_banner));
        } else if (item instanceof WebLinkAnnouncement) {
            WebLinkAnnouncement webLinkAnnouncement = (WebLinkAnnouncement) item;
            mImageLoader.loadImage(webLinkAnnouncement.getBannerImageUrl(), mImage, SnsImageLoader.Options.DEFAULT);
        } else if (item instanceof ShowAnnouncement) {
            ShowAnnouncement showAnnouncement = (ShowAnnouncement) item;
            mImageLoader.loadImage(showAnnouncement.getBannerImageUrl(), mImage, SnsImageLoader.Options.DEFAULT);
        } else if (item instanceof UserAnnouncement) {
            UserAnnouncement userAnnouncement = (UserAnnouncement) item;
            mImageLoader.loadImage(userAnnouncement.getBannerImageUrl(), mImage, SnsImageLoader.Options.DEFAULT);
        } else if (item instanceof ContestAnnouncement) {
            ContestAnnouncement contestAnnouncement = (ContestAnnouncement) item;
            mImageLoader.loadImage(contestAnnouncement.getBannerImageUrl(), mImage, SnsImageLoader.Options.DEFAULT);
        }
    }

    @Override
    public void onClick(View v) {
        // Both a bound item and a listener are needed before the click is reported.
        if (mItem != null && mListener != null) {
            mListener.onAnnouncementClicked(mItem);
        }
    }
}
