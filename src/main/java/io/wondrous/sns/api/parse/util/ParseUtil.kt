package io.wondrous.sns.api.parse.util

import unnamed.DeferredResult

internal val noWaitTask: DeferredResult<Void> = DeferredResult.forResult<Void>(null)

/**
 * A null receiver falls back to the shared, already-completed task.
 */
internal fun DeferredResult<Void>?.toVoid() = this?.makeVoid() ?: noWaitTask
