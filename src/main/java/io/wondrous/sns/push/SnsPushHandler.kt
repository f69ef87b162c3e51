/*
 * Reads string fields from a push message's payload by key, each null when absent; isTmgMessage
 * requires both the type and destination keys.
 */
package io.wondrous.sns.push

import io.wondrous.sns.push.router.SnsPushMessage
import sns.experimental.SnsInternal

@SnsInternal
val SnsPushMessage.farUserId: String?
    get() = payload["tmg:fromMemberId"]

@SnsInternal
val SnsPushMessage.metadata: String?
    get() = payload["tmg:metadata"]

@SnsInternal
val SnsPushMessage.rawTrackingSource: String?
    get() = payload["tmg:type"]


@SnsInternal
val SnsPushMessage.title: String?
    get() = payload["title"]

/**
 * Checks only that both keys are present, not what values they hold.
 */
@SnsInternal
val SnsPushMessage.isTmgMessage: Boolean
    get() = payload.containsKey("tmg:type") && payload.containsKey("tmg:destination")
