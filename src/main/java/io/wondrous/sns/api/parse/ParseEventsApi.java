/*
 * Calls the Parse cloud function for the events ribbon and wraps the returned map in a
 * ParseEventsResponse. The shared ParseClient is injected once at construction.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import java.util.Map;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseEventsResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseEventsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseEventsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseEventsResponse> getEvents() {
        // The function is called with no parameters, and its result is typed as a Map before it is
        // mapped.
        return ParseRequest.function("sns-video:getEventsRibbon")
                .<Map<String, Object>>single(mParseClient)
                .map(ParseEventsResponse::new);
    }
}
