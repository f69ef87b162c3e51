/*
 * Calls the Parse cloud function sns-leaderboards:getLeaders with fixed parameters and emits the
 * raw result map without conversion. Each call asks for the first page of twenty entries (skip 0),
 * keyed by followers over the total period.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.HashMap;

import javax.inject.Inject;

public class ParseUpcomingShowsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseUpcomingShowsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<HashMap<String, Object>> getUpcomingShows() {
        return ParseRequest.function("sns-leaderboards:getLeaders")
                .param("key", "followers")
                .param("period", "total")
                .param("skip", 0)
                .param("pageSize", 20)
                .single(mParseClient);
    }

}
