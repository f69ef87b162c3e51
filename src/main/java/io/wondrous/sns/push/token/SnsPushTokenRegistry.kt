package io.wondrous.sns.push.token

import io.reactivex.Completable

/**
 * A registry for push tokens
 */
interface SnsPushTokenRegistry {
    /**
     * Report a push token to be registered
     *
     * @param token The push token to be registered
     */
    fun registerToken(token: String): Completable

    /**
     * Unregister a previously registered push token
     *
     * @param token The push token to be unregistered
     */
    fun unregisterToken(token: String): Completable
}
