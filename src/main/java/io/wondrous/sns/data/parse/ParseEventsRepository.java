/*
 * Loads events from the Parse events API and turns each one into an SnsEvent through the shared
 * converter, keeping the API's order. For a logged-in user, one feedback event is appended after
 * the converted ones. The result pairs this list with the auto-page interval carried by the API
 * response.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.model.ParseSnsEvent;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.rx.EventsResponse;

import java.util.ArrayList;
import java.util.List;

public class ParseEventsRepository implements EventsRepository {

    private final ParseEventsApi mEventsApi;
    private final ParseConverter mConverter;

    public ParseEventsRepository(ParseConverter converter,
            ParseEventsApi eventsApi) {
        mEventsApi = eventsApi;
        mConverter = converter;
    }

    @Override
    public Single<EventsResponse> getEvents(boolean isLoggedInUser) {
        // The mapping runs once for each emitted response; API errors pass through unchanged
        // because no error handler is attached here.
        return mEventsApi.getEvents().map(parseResponse -> {
            // The capacity covers only the API events, so adding the feedback entry may grow the
            // list by one.
            List<SnsEvent> events = new ArrayList<>(parseResponse.getEvents().size());
            for (ParseSnsEvent event : parseResponse.getEvents()) {
                events.add(mConverter.convert(event));
            }

            // Example: three API events and a logged-in user give four entries, with the feedback
            // entry last.
            if (isLoggedInUser) {
                events.add(new SnsEvent() {
                    @Override
                    public String getEventType() {
                        return SnsEvent.EVENT_TYPE_FEEDBACK;
                    }

                    @Override
                    public String getImageUrl(int dp) {
                        // The feedback entry has no image of its own, whatever dp is requested.
                        return "";
                    }

                    @Override
                    public String getWebUrl() {
                        return "";
                    }
                });
            }
            // The auto-page interval is taken from the same response whose events were converted.
            return new EventsResponse(events, parseResponse.getAutoPageInterval());
        });
    }
}
