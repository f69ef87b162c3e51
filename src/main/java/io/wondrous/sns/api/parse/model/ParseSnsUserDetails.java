/*
 * Parse model for SNSUserDetails. Badge type and tier come from the "badge" JSON object, location
 * and profile pictures from map fields, and the network user id, user and social network from
 * required getters that throw when the key is absent.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ParseClassName("SNSUserDetails")
public class ParseSnsUserDetails extends BaseSnsObject {

    /**
     * BADGE_TIER is a key inside the badge JSON; the other constants are compared with its "type"
     * value.
     */
    private static final String BADGE_TIER = "tier";
    private static final String BADGE_TOP_STREAMER = "topStreamer";
    private static final String BADGE_TOP_GIFTER = "topGifter";
    private static final String BADGE_PROMOTED = "promoted";
    private static final String BADGE_PROMOTED_NEW = "promotedNew";

    @Nullable
    private String getBadgeType() {
        JSONObject badge = getJSONObject("badge");
        if (badge == null) {
            return null;
        }
        // optString gives an empty result when "type" is missing, so such a badge matches none of
        // the badge constants.
        return badge.optString("type");
    }

    public int getBadgeTier() {
        JSONObject badge = getJSONObject("badge");
        if (badge == null) {
            return 0;
        }
        // optInt returns 0 when the tier is missing or not numeric.
        return badge.optInt(BADGE_TIER);
    }

    @Nullable
    public List<ParseObject> getBadges() {
        return getList("badges");
    }

    @Nullable
    public Date getBirthDate() {
        return getDate("birthDate");
    }

    @Nullable
    public String getCity() {
        Map<String, Object> location = getLocation();
        // The value is cast to String, so a non-string city throws ClassCastException.
        return location != null ? (String) location.get("city") : null;
    }

    @Nullable
    public String getCountry() {
        Map<String, Object> location = getLocation();
        return location != null ? (String) location.get("country") : null;
    }

    @Nullable
    public String getDisplayName() {
        return getSafeString("displayName");
    }

    @Nullable
    public String getFirstName() {
        return getSafeString("firstName");
    }

    @Nullable
    public String getGender() {
        return getSafeString("gender");
    }

    @Nullable
    public String getLastName() {
        return getSafeString("lastName");
    }

    @Nullable
    public Map<String, Object> getLocation() {
        return getMap("location");
    }

    /**
     * Parses the network user id as a number, falling back to the stored memberId.
     *
     * @deprecated use {@link #getNetworkUserId()}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Deprecated
    public long getMemberId() {
        // Read outside the try, so a missing networkUserId throws from requireString; "12345"
        // parses to 12345, while a non-numeric id is logged and memberId is returned instead.
        String networkUserId = getNetworkUserId();
        try {
            return Long.parseLong(networkUserId);
        } catch (NumberFormatException exc) {
            System.err.println("Unable to parse networkUserId as a number: " + networkUserId);
            return getLong("memberId");
        }
    }

    /**
     * This is a user ID from their social network.
     */
    public String getNetworkUserId() {
        return requireString("networkUserId");
    }

    @Nullable
    public String getProfilePicLarge() {
        Map<String, Object> profilePics = getProfilePics();
        return profilePics != null ? (String) profilePics.get("large") : null;
    }

    @Nullable
    public String getProfilePicSquare() {
        Map<String, Object> profilePics = getProfilePics();
        return profilePics != null ? (String) profilePics.get("square") : null;
    }

    /**
     * You should prefer {@link #getProfilePicLarge()} or {@link #getProfilePicSquare()}.
     */
    @Nullable
    public Map<String, Object> getProfilePics() {
        return getMap("profilePic");
    }

    @Nullable
    public String getSearchGender() {
        return getSafeString("searchGender");
    }

    @NonNull
    public ParseSnsSocialNetwork getSocialNetwork() {
        // Throws when socialNetwork is absent; the cast to ParseSnsSocialNetwork is unchecked.
        return requireParseObject("socialNetwork");
    }

    @Nullable
    public String getSocialNetworkName() {
        // getSocialNetwork throws first if no social network is set.
        return getSocialNetwork().name();
    }

    @Nullable
    public String getState() {
        Map<String, Object> location = getLocation();
        return location != null ? (String) location.get("state") : null;
    }

    @NonNull
    public ParseUser getUser() {
        return requireParseUser("user");
    }

    @Nullable
    public List<Map<String, Object>> getVerificationBadges() {
        return getList("verificationBadges");
    }

    @Nullable
    public String getViewerLevelId() {
        // Goes through getAsString, so a numeric level id comes back as its decimal text.
        return getAsString("viewerLevelId");
    }

    public boolean isPromoted() {
        // The constant is on the left, so a missing badge (null type) gives false rather than an
        // exception.
        return BADGE_PROMOTED.equals(getBadgeType());
    }

    public boolean isPromotedNew() {
        return BADGE_PROMOTED_NEW.equals(getBadgeType());
    }

    //whether or not to show the vip badge
    public boolean isShowVipBadge() {
        JSONObject badgeSettings = getJSONObject("badgeSettings");
        if (badgeSettings == null) {
            return false;
        }
        // optBoolean returns false when the "badge" key is missing.
        return badgeSettings.optBoolean("badge");
    }

    public boolean isTopGifter() {
        return BADGE_TOP_GIFTER.equals(getBadgeType());
    }

    public boolean isTopStreamer() {
        return BADGE_TOP_STREAMER.equals(getBadgeType());
    }

}
