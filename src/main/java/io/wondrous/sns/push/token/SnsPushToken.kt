package io.wondrous.sns.push.token

/**
 * An object type to represent the push token.
 *
 * @constructor Wraps the provided push token
 */
data class SnsPushToken(val token: String)
