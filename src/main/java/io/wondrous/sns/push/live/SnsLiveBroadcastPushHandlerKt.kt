/*
 * Typed readers for the payload map's "tmg:"-prefixed keys. Each returns null when the key is
 * absent. The cast throws if the key holds a value that is not a String.
 */
package io.wondrous.sns.push.live

import io.wondrous.sns.push.router.SnsPushMessage

internal fun SnsPushMessage.getBroadcastId(): String? = payload["tmg:broadcastId"] as String?

internal fun SnsPushMessage.getBroadcasterUserId(): String? = payload["tmg:parseUserId"] as String?

internal fun SnsPushMessage.getMessageBody(): String? = payload["tmg:message"] as String?

internal fun SnsPushMessage.getProfilePhoto() = payload["tmg:profilePhoto"] as String?

internal fun SnsPushMessage.getFirstName() = payload["tmg:firstName"] as String?
