/*
 * Callback used to open the level info screen, with no arguments.
 */
package io.wondrous.sns.levels.info

interface LevelInfoNavigator {
    fun navigateToLevelInfo()
}
