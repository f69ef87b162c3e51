package com.belranix.android.connector.api;

import com.belranix.android.activities.wcmo_wfm.WhosInterestedInMeUser;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;

import io.reactivex.Single;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

import unnamed.InterestedState;

/**
 * The "interested" game on the server: users to rate, who is interested in the user, matches.
 */
public class InterestedService {

    /** Users to rate, of the given gender (the search preference index). */
    public List<User> getUsers(int gender) {
        return JsonParsers.users(RestClient.getJson("interested/users", "gender", String.valueOf(gender)), false);
    }

    /** Up to limit users to rate, after the given user (-1 for the first ones). */
    public List<User> getUsers(long afterUserId, int limit) {
        return JsonParsers.users(RestClient.getJson("interested/users", "after", afterUserId > 0 ? String.valueOf(afterUserId) : null,
                "limit", String.valueOf(limit)), false);
    }

    /** A page of the users interested in the current user, newest first. */
    public BaseResultArrayList<User> getInterestedUsers(int offset, int limit) {
        JSONObject json = RestClient.getJson("interested/me", "offset", String.valueOf(offset), "limit", String.valueOf(limit));
        BaseResultArrayList<User> list = new BaseResultArrayList<>();
        JSONArray elements = json != null ? json.optJSONArray("elements") : null;
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject entry = elements.optJSONObject(i);
            if (entry == null) continue;
            WhosInterestedInMeUser user = new WhosInterestedInMeUser();
            user.fillPartialProfile(entry.has("user") ? entry.optJSONObject("user") : entry, false);
            user.setInterestedTimestamp(entry.optLong("interested_timestamp"));
            list.add(user);
        }
        if (json != null) {
            list.setHasMore(json.optBoolean("has_more"));
            list.setTotalOnServer(json.optInt("total", list.size()));
        }
        return list;
    }

    public boolean reject(long userId) {
        return RestClient.postOk(String.format(Locale.US, "interested/%d/reject", userId));
    }

    /** Marks the user as interesting; emits whether the server took it. */
    public Single<Boolean> isInterested(long userId) {
        return Single.fromCallable(() -> RestClient.postOk(String.format(Locale.US, "interested/%d", userId)));
    }

    /** True when both users are interested in each other. */
    public boolean isMatch(long userId) {
        JSONObject json = RestClient.getJson(String.format(Locale.US, "interested/%d/match", userId));
        return json != null && json.optBoolean("result", false);
    }

    /** The user's interested state (counts and settings), or null when the call fails. */
    public InterestedState loadState() {
        JSONObject json = RestClient.getJson("interested/state");
        return json != null ? new InterestedState(json) : null;
    }
}
