package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A show in the upcoming shows list. The header of the list is a show with only an image and no
 * user; every other show has its streamer, whether the user follows them, its description and
 * start time.
 */
public class UpcomingShow {

    @NonNull
    private final String mImageUrl;

    @Nullable
    private final SnsUserDetails mUserDetails;

    private boolean mFollowed;

    private final boolean mLive;

    private final boolean mRsvp;

    @NonNull
    private final SnsBadgeTier mBadgeTier;

    @Nullable
    private final String mDescription;

    private final long mStartTime;

    public UpcomingShow(@NonNull String imageUrl) {
        this(imageUrl, null, false, false, false, SnsBadgeTier.TIER_NONE, null, 0L);
    }

    public UpcomingShow(@NonNull String imageUrl,
                        @Nullable SnsUserDetails userDetails,
                        boolean followed,
                        boolean live,
                        boolean rsvp,
                        @NonNull SnsBadgeTier badgeTier,
                        @Nullable String description,
                        long startTime) {
        mImageUrl = imageUrl;
        mUserDetails = userDetails;
        mFollowed = followed;
        mLive = live;
        mRsvp = rsvp;
        mBadgeTier = badgeTier;
        mDescription = description;
        mStartTime = startTime;
    }

    @NonNull
    public String getImageUrl() {
        return mImageUrl;
    }

    @Nullable
    public SnsUserDetails getUserDetails() {
        return mUserDetails;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public void setFollowed(boolean followed) {
        mFollowed = followed;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public long getStartTime() {
        return mStartTime;
    }
}
