package io.wondrous.sns.data.model;

import androidx.annotation.Nullable;

/**
 * A user watching a broadcast, with what they gave to it.
 */
public interface SnsVideoViewer {

    String getObjectId();

    boolean isDataAvailable();

    boolean isBlocked();

    SnsUserDetails getUserDetails();

    SnsVideo getBroadcast();

    int getTotalLikes();

    int getTotalDiamonds();

    boolean isFollowed();

    void setFollowed(boolean isFollowed);

    @Nullable
    String getSubsBadgeType();
}
