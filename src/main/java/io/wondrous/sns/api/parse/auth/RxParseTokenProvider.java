package io.wondrous.sns.api.parse.auth;

import io.reactivex.Single;

public interface RxParseTokenProvider {
    /**
     * The token is delivered as a String through Single rather than returned directly.
     */
    Single<String> token();
}
