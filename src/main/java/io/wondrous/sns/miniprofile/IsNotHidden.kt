/*
 * Predicate that keeps a Level only when it is not hidden.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.levels.Level

internal object IsNotHidden : (Level) -> Boolean {
    override fun invoke(level: Level): Boolean = !level.isHidden
}
