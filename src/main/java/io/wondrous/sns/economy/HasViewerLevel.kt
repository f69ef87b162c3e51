/*
 * Tests whether a level profile carries a viewer level, by checking it for null.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object HasViewerLevel : (UserLevelProfile) -> Boolean by {
    it.viewer != null
}
