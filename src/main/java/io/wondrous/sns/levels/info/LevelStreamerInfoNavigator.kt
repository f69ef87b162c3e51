/*
 * Implements LevelInfoNavigator for streamers: navigateToLevelInfo just forwards to the injected
 * NavigationController's streamer levels info destination.
 */
package io.wondrous.sns.levels.info

import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

internal class LevelStreamerInfoNavigator @Inject constructor(
    private val navigator: NavigationController
) : LevelInfoNavigator {
    override fun navigateToLevelInfo() {
        navigator.navigateToStreamerLevelsInfo()
    }
}
