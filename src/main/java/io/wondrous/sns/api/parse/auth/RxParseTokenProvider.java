package io.wondrous.sns.api.parse.auth;

import unnamed.RxSingle;

public interface RxParseTokenProvider {
    /**
     * The token is delivered as a String through RxSingle rather than returned directly.
     */
    RxSingle<String> token();
}
