/*
 * Keeps only levels that are not hidden by returning the negation of isHidden.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.levels.Level

internal object VisibleLevel : (Level) -> Boolean {
    override fun invoke(it: Level) = !it.isHidden
}
