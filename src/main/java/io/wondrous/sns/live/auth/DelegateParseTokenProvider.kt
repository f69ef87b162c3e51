package io.wondrous.sns.live.auth

import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import unnamed.RxSingle

/**
 * Wraps another [RxParseTokenProvider]
 */
abstract class DelegateParseTokenProvider(
    protected val delegate: RxParseTokenProvider
) : RxParseTokenProvider {

    /**
     * Forwards the delegate's token unchanged unless a subclass overrides this.
     */
    override fun token(): RxSingle<String> {
        return delegate.token()
    }
}
