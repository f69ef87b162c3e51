/*
 * Sends updated search filters to a Parse cloud function and emits the Boolean result the function
 * returns.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.api.parse.request.ParseRequest;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseSettingsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseSettingsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<Boolean> updateSearchFilters(ParseSearchFilters filters) {
        // The filters object is flattened by toParams() into this call's parameter map, so it must
        // not be null.
        return ParseRequest.function("sns-settings:updateSearchFilters")
                .params(filters.toParams())
                .single(mParseClient);
    }

}
