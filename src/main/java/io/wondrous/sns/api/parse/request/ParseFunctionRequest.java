/*
 * Builds a call to a named server function: the name is fixed at construction, and single hands
 * it, with the inherited parameter map, to ParseClient.singleFunction.
 */
package io.wondrous.sns.api.parse.request;

import io.wondrous.sns.api.parse.ParseClient;

import io.reactivex.Single;
import unnamed.StringSanitizer;

public class ParseFunctionRequest extends ParseRequest<ParseFunctionRequest> {

    private final String mFunctionName;

    /**
     * Package-private, so callers obtain instances through ParseRequest.function.
     */
    ParseFunctionRequest(String functionName) {
        mFunctionName = StringSanitizer.requireNonNull(functionName);
    }


    public <T> Single<T> single(ParseClient client) {
        return client.singleFunction(mFunctionName, mParams);
    }
}
