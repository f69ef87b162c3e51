/*
 * Switches the visible bonus screen to the given screen type.
 */
package io.wondrous.sns.bonus

interface StreamerBonusScreenNavigator {
    fun showScreen(screenType: StreamerBonusScreenType)
}
