/*
 * Calls the Parse cloud function sns-video:getEventsRibbon through the injected ParseClient and
 * wraps the returned map in a ParseAnnouncementsResponse. Marked @Singleton, so the injector
 * shares one instance.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import java.util.Map;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseAnnouncementsResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseAnnouncementsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseAnnouncementsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseAnnouncementsResponse> getAnnouncements() {
        return ParseRequest.function("sns-video:getEventsRibbon")
                .<Map<String, Object>>single(mParseClient)
                .map(map -> new ParseAnnouncementsResponse(map));
    }

}
