/*
 * Holds a received push message as its string key-value payload.
 */
package io.wondrous.sns.push.router

data class SnsPushMessage(val payload: Map<String, String>)
