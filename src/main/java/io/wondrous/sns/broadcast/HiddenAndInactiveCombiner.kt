/*
 * True only when the level is not hidden and the flag is false.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.Level

class HiddenAndInactiveCombiner {

    operator fun invoke(t1: Level, t2: Boolean): Boolean {
        return !t1.isHidden && !t2
    }

}
