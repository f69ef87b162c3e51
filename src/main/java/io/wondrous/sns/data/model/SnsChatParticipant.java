/*
 * Read-only view of a chat participant: identity and names, profile pictures, badges and
 * verification badges, role flags, and fetchIfNeeded, which returns a Single of a participant.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import io.reactivex.Single;

public interface SnsChatParticipant {

    /**
     * String keys for badge types. getBadge, getBadgeTier and hasBadgeType each take a type
     * string.
     */
    String BADGE_TYPE_TOP_STEAMER = "topStreamer";
    String BADGE_TYPE_TOP_GIFTER = "topGifter";
    String BADGE_TYPE_CHRISTMAS = "christmasTier";
    String BADGE_TYPE_RSVP = "rsvp";
    Single<SnsChatParticipant> fetchIfNeeded();

    boolean isDataAvailable();

    String getUserId();

    String getObjectId();

    @Nullable
    String getFullName();

    String getChatName();

    @Nullable
    String getProfilePicLarge();

    @Nullable
    String getProfilePicSquare();

    @Nullable
    SnsBadge getBadge(String type);

    @Nullable
    String getFirstName();

    @Nullable
    String getLastName();

    SnsBadgeTier getBadgeTier(@NonNull String type);

    boolean hasSentGift();

    boolean isSubscriber();

    boolean isAdmin();

    boolean isBanned();

    SnsChat getChat();

    @Nullable
    String viewerLevelId();

    @NonNull
    List<SnsVerificationBadge> getVerificationBadges();

    boolean isBouncer();

    boolean isNewViewer();

    boolean hasBadgeType(@NonNull String badgeType);

}
