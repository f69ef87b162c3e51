/*
 * Base class that forwards token requests to a wrapped provider; subclasses can override token()
 * and still reach the delegate.
 */
package io.wondrous.sns.live.auth

import io.wondrous.sns.api.parse.auth.RxParseTokenProvider
import io.reactivex.Single

/**
 * Wraps another [RxParseTokenProvider]
 */
abstract class DelegateParseTokenProvider(
    protected val delegate: RxParseTokenProvider
) : RxParseTokenProvider {

    /**
     * Returns the delegate's Single as is, with no caching or transformation.
     */
    override fun token(): Single<String> {
        return delegate.token()
    }
}
