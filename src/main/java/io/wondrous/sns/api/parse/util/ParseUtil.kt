/*
 * Supplies an already-completed void task so that nullable tasks can be handled the same way.
 */
package io.wondrous.sns.api.parse.util

import bolts.Task

internal val noWaitTask: Task<Void> = Task.forResult<Void>(null)

/**
 * A null receiver yields noWaitTask instead of null.
 */
internal fun Task<Void>?.toVoid() = this?.makeVoid() ?: noWaitTask
