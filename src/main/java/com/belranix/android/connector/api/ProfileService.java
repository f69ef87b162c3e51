package com.belranix.android.connector.api;

import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;

import io.reactivex.Single;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Profiles on the server: the current user's and other users' profiles, pictures, favourites
 * and the unread counter.
 */
public class ProfileService {

    /** The current user's full profile, or null when the call fails. */
    public User getMyProfile() {
        JSONObject json = RestClient.getJson("me");
        if (json == null) {
            return null;
        }
        User user = new User();
        user.fillPartialProfile(json.has("user") ? json.optJSONObject("user") : json, true);
        return user;
    }

    public User getUser(long userId) {
        return getUser(userId, true);
    }

    /** A user's profile (full or partial), or null when the call fails. */
    public User getUser(long userId, boolean fullProfile) {
        JSONObject json = RestClient.getJson(String.format(Locale.US, "users/%d", userId),
                "full", String.valueOf(fullProfile));
        if (json == null) {
            return null;
        }
        User user = new User();
        user.fillPartialProfile(json.has("user") ? json.optJSONObject("user") : json, fullProfile);
        return user;
    }

    public List<Picture> getImages(long userId) {
        return JsonParsers.pictures(RestClient.getJson(String.format(Locale.US, "users/%d/images", userId)));
    }

    /**
     * Moves the picture at fromPosition to toPosition; before and after are the picture lists
     * before and after the move, sent as comma-separated ids.
     */
    public boolean setImageOrder(int fromPosition, int toPosition, List<?> before, List<?> after) {
        return RestClient.postOk("images/order", "from", String.valueOf(fromPosition), "to", String.valueOf(toPosition),
                "before", ids(before), "after", ids(after));
    }

    private static String ids(List<?> pictures) {
        StringBuilder b = new StringBuilder();
        if (pictures != null) {
            for (Object o : pictures) {
                if (b.length() > 0) b.append(',');
                b.append(o instanceof Picture ? String.valueOf(((Picture) o).getId()) : String.valueOf(o));
            }
        }
        return b.toString();
    }

    /** The user with this Belranix ID, or null when there is none. */
    public User findUserByBelranixId(String belranixId) {
        JSONObject json = RestClient.getJson("users/by-belranix-id", "belranix_id", belranixId);
        if (json == null || json.optJSONObject("user") == null) {
            return null;
        }
        User user = new User();
        user.fillPartialProfile(json.optJSONObject("user"), false);
        return user;
    }

    /** Sets the current user's Belranix ID; false when it is taken or invalid. */
    public boolean setBelranixId(String belranixId) {
        JSONObject json = RestClient.postJson("me/belranix-id", "belranix_id", belranixId);
        return json != null && json.optBoolean("result", false);
    }

    /** Deletes one of the current user's pictures. */
    /** Puts the user, for the people they meet, in the given city ("traveling_location"). */
    public boolean setTravelingLocation(String city, String country) {
        return RestClient.postOk("me/traveling_location", "city", city, "country", country);
    }

    /** Brings the user back to their own location. */
    public boolean resetTravelingLocation() {
        return RestClient.postOk("me/traveling_location/reset");
    }

    public boolean deletePicture(long pictureId) {
        return RestClient.postOk(String.format(Locale.US, "me/pictures/%d/delete", pictureId));
    }

    public boolean addFavorite(long userId) {
        return RestClient.postOk(String.format(Locale.US, "users/%d/favorite", userId));
    }

    public boolean removeFavorite(long userId) {
        return RestClient.postOk(String.format(Locale.US, "users/%d/unfavorite", userId));
    }

    /**
     * Deactivates the current user's account with the reason they gave: paused (the account comes
     * back with the next login) or deleted.
     */
    public boolean deactivateAccount(String reason, String message, boolean delete) {
        return RestClient.postOk("me/deactivate", "reason", reason, "message", message, "mode", delete ? "delete" : "pause");
    }

    /**
     * Opts the current user out of the sale of their data (CCPA); the acknowledgement goes to the
     * email given.
     */
    public boolean optOutOfDataSale(String email) {
        return RestClient.postOk("me/privacy/ccpa-optout", "email", email);
    }

    /** Tells the server the safety tips were read; emits the server's answer. */
    public Single<Boolean> markSafetyTipsAsReadRx() {
        return Single.fromCallable(() -> RestClient.postOk("me/safety-tips/read"));
    }

    /** The number of unread notifications of the current user. */
    public int getUnreadCount() {
        JSONObject json = RestClient.getJson("me/unread");
        return json != null ? json.optInt("count") : 0;
    }
}
