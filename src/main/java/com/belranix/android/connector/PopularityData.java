package com.belranix.android.connector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The user's popularity: the score and rank now, and one entry per day (oldest first, the last one
 * is today) with the profile views, chat requests and interested likes of that day.
 */
public class PopularityData {

    public static class Entry {
        public final int profileViews;
        public final int chatRequests;
        public final int interestedLikes;

        public Entry(int profileViews, int chatRequests, int interestedLikes) {
            this.profileViews = profileViews;
            this.chatRequests = chatRequests;
            this.interestedLikes = interestedLikes;
        }
    }

    public int score;
    public int rank;
    public final List<Entry> entries = new ArrayList<>();

    public PopularityData() {
    }

    public PopularityData(JSONObject json) {
        score = json.optInt("score");
        rank = json.optInt("rank");
        JSONArray days = json.optJSONArray("days");
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject d = days.optJSONObject(i);
            if (d != null) {
                entries.add(new Entry(d.optInt("profile_views"), d.optInt("chat_requests"), d.optInt("interested_likes")));
            }
        }
    }

    /** The day of the entry at index: the last entry is today, each earlier one a day before. */
    public Calendar getDate(int index) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, index - (entries.size() - 1));
        return day;
    }
}
