@file:JvmName("SnsPushMessageGetters")

package io.wondrous.sns.push

import io.wondrous.sns.push.router.SnsPushMessage

// Function forms of the SnsPushMessage properties in SnsPushHandler.kt.

fun SnsPushMessage.getFarUserId(): String? = farUserId

fun SnsPushMessage.getRawTrackingSource(): String? = rawTrackingSource

fun getTitle(message: SnsPushMessage): String? = message.title
