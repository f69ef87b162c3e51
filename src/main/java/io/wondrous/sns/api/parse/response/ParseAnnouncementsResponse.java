/*
 * Parses the announcements cloud function's result map into typed items and a paging interval in
 * milliseconds, both fixed at construction.
 */
package io.wondrous.sns.api.parse.response;

import io.wondrous.sns.api.parse.model.ParseSnsAnnouncementItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The announcements ribbon: its items and how fast it pages by itself.
 */
public class ParseAnnouncementsResponse {

    private final List<ParseSnsAnnouncementItem> mAnnouncements = new ArrayList<>();
    private long mAutoPageInterval;

    public ParseAnnouncementsResponse(Map<String, Object> parseResponse) {
        Object items = parseResponse.get("items");
        // A missing or non-list "items" leaves the list empty.
        if (items instanceof List) {
            for (Object item : (List<?>) items) {
                // Entries that are not maps are skipped, so a list of three entries that holds one
                // string yields two items.
                if (item instanceof Map) {
                    mAnnouncements.add(new ParseSnsAnnouncementItem((Map<String, Object>) item));
                }
            }
        }

        Object speed = parseResponse.get("speedInSecs");
        if (speed instanceof Number) {
            // Seconds become milliseconds: 5 gives 5000, and 2.5 is cut to 2 and gives 2000. A
            // missing or non-number value leaves the interval at 0.
            mAutoPageInterval = TimeUnit.SECONDS.toMillis(((Number) speed).longValue());
        }
    }

    public List<ParseSnsAnnouncementItem> getAnnouncements() {
        // Returns the held list itself, not a copy, so changes made by a caller show in later
        // calls.
        return mAnnouncements;
    }

    public long getAutoPageInterval() {
        return mAutoPageInterval;
    }
}
