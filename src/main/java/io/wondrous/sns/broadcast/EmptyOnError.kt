package io.wondrous.sns.broadcast

import unnamed.ou8
import unnamed.yv8

/**
 * Every error, whatever its type, becomes ou8.empty(); the throwable is discarded.
 */
internal val emptyOnError: (Throwable) -> yv8<Any?> = {
    ou8.empty()
}
