/*
 * Builds a list of events from a parsed response, keeping only those whose type is webLink, and
 * reads an auto-page interval that arrives in seconds and is stored in milliseconds.
 */
package io.wondrous.sns.api.parse.response;

import io.wondrous.sns.api.parse.model.ParseSnsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ParseEventsResponse {

    public static final String TYPE_WEB_LINK = "webLink";

    private List<ParseSnsEvent> mEvents = new ArrayList<>();
    private long mAutoPageInterval;

    public ParseEventsResponse(Map<String, Object> parseResponse) {
        Object items = parseResponse.get("items");
        if (items instanceof List) {
            for (HashMap item : (List<HashMap>) items) {
                ParseSnsEvent event = new ParseSnsEvent(item);
                // Events of every other type are still constructed, then dropped here.
                if (TYPE_WEB_LINK.equals(event.getEventType())) {
                    mEvents.add(event);
                }
            }
        }

        Object speed = parseResponse.get("speedInSecs");
        // Any Number is accepted and truncated by longValue, so 2.7 becomes 2 seconds and then
        // 2000 ms; with no usable speed the interval stays 0.
        if (speed instanceof Number) {
            mAutoPageInterval = TimeUnit.SECONDS.toMillis(((Number) speed).longValue());
        }
    }

    public List<ParseSnsEvent> getEvents() {
        return mEvents;
    }

    public long getAutoPageInterval() {
        return mAutoPageInterval;
    }
}
