/*
 * Read-only view of a broadcast video: identity, timestamps, like, diamond, follower and viewer
 * counts, tags, description, and the broadcaster's details.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import io.reactivex.Single;

public interface SnsVideo {

    String getObjectId();

    boolean isActive();

    @Deprecated
    Single<SnsVideo> fetchIfNeededFromDisk();

    boolean isDataAvailable();

    Date getUpdatedAt();

    boolean isSubOnlyChatEnabled();

    @Nullable
    String getEndedReason();

    @NonNull
    SnsLike getLikes();

    /**
     * Delegates to getLikes(), which is declared non-null, so implementers only supply the
     * SnsLike.
     */
    default int getTotalLikes() {
        return getLikes().getTotalLikes();
    }

    long getTotalDiamonds();

    long getBroadcasterLifetimeDiamonds();

    int getTotalFollowers();

    int getBroadcasterLifetimeFollowers();

    int getTotalViewers();

    @Nullable
    List<String> getStreamTags();

    @Nullable
    String getStreamDescription();

    @Nullable
    SnsUserDetails getUserDetails();

    @Nullable
    SnsSocialNetwork getSocialNetwork();

    @Nullable
    Date getCreatedAt();
}
