/*
 * Implements LevelInfoNavigator for viewers: navigateToLevelInfo just forwards to the injected
 * NavigationController's viewer levels info destination.
 */
package io.wondrous.sns.levels.info

import io.wondrous.sns.util.navigation.NavigationController

import javax.inject.Inject

internal class LevelViewerInfoNavigator @Inject constructor(
    private val navigator: NavigationController
) : LevelInfoNavigator {
    override fun navigateToLevelInfo() {
        navigator.navigateToViewerLevelsInfo()
    }
}
