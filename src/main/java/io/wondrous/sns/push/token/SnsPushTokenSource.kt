package io.wondrous.sns.push.token

import io.reactivex.Observable

/**
 * A source for push tokens to be registered by [SnsPushTokenUpdater]. Updated push tokens can also be
 * reported through [SnsPushTokenUpdater.updateToken].
 */
interface SnsPushTokenSource {
    companion object {
        /**
         * A source which emits no push tokens
         */
        internal val None: SnsPushTokenSource = object : SnsPushTokenSource {
            // Completes without emitting, so the updater's first token can only come from
            // updateToken.
            override val token: Observable<SnsPushToken> = Observable.empty()
        }
    }

    /**
     * A source for the push tokens to be registered.
     */
    val token: Observable<SnsPushToken>
}
